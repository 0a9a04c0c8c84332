/*
 * Ticket is one table row describing a LAS file as it goes through cleaning. It holds a 19-slot
 * value array that getValueAt and setValueAt index by column, plus an id, header and data hashes,
 * a status, an error list and a message. The typed getters cast those slots, so slots 5, 6 and 8
 * must hold BigDecimal, slot 9 an Integer, slots 13 and 14 Double, and slot 0 a File. Rows are
 * filled from stored values, from a LAS file's well-info headers, or by copying another ticket,
 * and update later replaces them from edited text. The static calcCleanedFile methods use
 * getCleanedFileURI to build the output path under the attention or cleaned directory, expanding a
 * bracketed filename pattern.
 */
package com.ixlebex.lasexplorer.data.clean;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.Header;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class Ticket extends RowValues
{
	private static final long serialVersionUID = -613186308955031845L;

	/**
	 * Shared by every calcCleanedFile call for the TODAY key: a two-digit year, month and day, a
	 * dash, then hour and minute.
	 */
	private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyMMdd-HHmm");

	/**
	 * Set from stored values or LASExplorer.getUniqueDate; equals and hashCode look only at this
	 * value.
	 */
	private long							guid;

	private File							originalFile;
	/**
	 * Stays null until setCleanedFile is called; no constructor assigns it.
	 */
	private File							cleanedFile;

	private TStatusClean			status;
	private long							hashHeaders;
	private long							hashData;

	private String						uwi;
	private String						service;

	/**
	 * Null unless setErrors is called or the ticket is a copy, which always gets its own list.
	 */
	private List<String>			errors;

	private String						message;

	/**
	 * 0 File, 1 Well, 2 Location, 3 UWI, 4 License, 5 Start Depth, 6 Stop Depth, 7 Units, 8 Step
	 * 9 Curves, 10 Field, 11 Date, 12 Service, 13 Lat, 14 Lon, 15 Country, 16 Province, 17 Company, 18 Project.
	 */
	private Object[]					value	= new Object[19];

	/**
	 * Passes false for the last flag, so a LAS file that is already cleaned keeps its current file
	 * and gets no new path.
	 */
	public static File calcCleanedFile(LASFile lasFile, boolean requiresAttention, boolean useFilenameTemplate)
	{
		return calcCleanedFile(lasFile, requiresAttention, useFilenameTemplate, false);
	}

	/**
	 * When the flag is true, the isCleaned shortcut is skipped and the ".toclean" suffix is
	 * removed from the content path. The result's directory comes from getCleanedFileURI under the
	 * chosen root, and its name comes from the pattern or the original base name, plus ".las".
	 */
	public static File calcCleanedFile(LASFile lasFile, boolean requiresAttention, boolean useFilenameTemplate, boolean ignoreIfFileIsInCleanOrAttnDir)
	{
		File originalFile = lasFile.getContentFile();
		if (!ignoreIfFileIsInCleanOrAttnDir)
		{
			if (lasFile.isCleaned())
			{
				// don't copy the file to the clean dir or attn dir if it is already cleaned
				return originalFile;
			}
		}
		else
		{
			String fpath = lasFile.getContentFilePath();
			// For example "/in/a.las.toclean" becomes "/in/a.las"; replace removes every
			// occurrence, not only a trailing one.
			originalFile = new File(fpath.replace(".toclean", ""));
		}

		File cleanedFile = null;
		try
		{
			File dir = requiresAttention ? Database.getAttentionDir() : Database.getCleanedDir();
			// Only the parent of this file is used at the end; its own name is replaced by the
			// name built below.
			cleanedFile = new File(dir, getCleanedFileURI(originalFile));
		}
		catch (ExceptionDoesNotExist e)
		{
			// If the target root does not exist, the output goes into the original file's own
			// directory.
			cleanedFile = originalFile;
		}

		StringBuilder filenameBuffer = new StringBuilder();
		if (useFilenameTemplate)
		{
			String filenamePattern = WindowFind.getSingleton().Database_getSelectedFilenamePattern(lasFile.getCleanProfileJson());

			int chIndex = 0;
			// Literal characters are copied as they are. Each [..] holds keys separated by ';',
			// and the first key that yields a value is written. For example, "[WELL;UWI]-[TODAY]"
			// with WELL "Alpha 1" gives "Alpha_1-" followed by the date.
			PATTERNLOOP: while (chIndex < filenamePattern.length())
			{
				char ch = filenamePattern.charAt(chIndex++);
				if (ch != '[')
				{
					filenameBuffer.append(ch);
					continue;
				}
				while (chIndex < filenamePattern.length())
				{
					int endDelimiter = filenamePattern.indexOf(']', chIndex);
					if (endDelimiter < 0)
					{
						// An unclosed '[' ends the pattern, so any text after it is dropped.
						chIndex = filenamePattern.length();
						continue;
					}

					String token = filenamePattern.substring(chIndex, endDelimiter);
					chIndex = endDelimiter + 1;
					StringTokenizer parser = new StringTokenizer(token, ";");
					while (parser.hasMoreTokens())
					{
						String key = parser.nextToken();
						if ("FILENAME".equalsIgnoreCase(key))
						{
							String originalFilename = originalFile.getName();
							int period = originalFilename.lastIndexOf('.');
							if (period >= 0) originalFilename = originalFilename.substring(0, period);
							filenameBuffer.append(originalFilename);
							// This leaves the key loop; the break after it then returns scanning
							// to the character after ']'.
							break;
						}
						else if ("FOLDER".equalsIgnoreCase(key))
						{
							String originalFolder = originalFile.getParentFile().getName();
							filenameBuffer.append(originalFolder);
							break;
						}
						else if ("TODAY".equalsIgnoreCase(key))
						{
							String date = dateTimeFormatter.format(new Date());
							filenameBuffer.append(date);
							break;
						}

						// not a standard value, retrieve the current value at run time
						WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
						if (wellInfoSection == null) break;
						List<String> aliases = new ArrayList<>();
						// A key with a header setting is looked up under each of that setting's
						// aliases; otherwise only the key itself is tried.
						Header header = Database.getHeaderSettingByMnemonicAlias(key);
						if (header == null)
						{
							aliases = new ArrayList<>();
							aliases.add(key);
						}
						else
						{
							aliases = header.getMnemonicAliases();
						}

						for (String alias : aliases)
						{
							WellInfo data = wellInfoSection.getRow(alias, true);
							if (data == null) continue;
							
							String value = data.getValue();
							if (Utilities.isEmpty(value)) continue;
							
							// generate a safe filename using the value
							StringBuilder valueText = new StringBuilder();
							for (int i = 0; i < value.length(); i++)
							{
								char valueCh = value.charAt(i);
								// Only ASCII letters and digits are kept, and every other
								// character becomes '_'. For example "100/01-02" becomes
								// "100_01_02".
								boolean isAlphanumeric = '0' <= valueCh && valueCh <= '9' || 'A' <= valueCh && valueCh <= 'Z' || 'a' <= valueCh && valueCh <= 'z';
								valueText.append(isAlphanumeric ? valueCh : '_');
							}
							filenameBuffer.append(valueText.toString());
							// The first non-empty alias value ends this bracket; if no alias gives
							// one, the next key in the bracket is tried.
							continue PATTERNLOOP;
						}
					}
					// Reached when a standard key was written or no key gave a value. The bracket
					// then adds nothing and scanning resumes after ']'.
					break;
				}
			}
		}
		else // filename alone
		{
			// Drops only the last extension, so "A.B.las" becomes "A.B" and later "A.B.las".
			String originalFilename = originalFile.getName();
			int period = originalFilename.lastIndexOf('.');
			if (period >= 0) originalFilename = originalFilename.substring(0, period);
			filenameBuffer.append(originalFilename);
		}

		File parentDir = cleanedFile.getParentFile();
		// The directories are created here even though the file itself is not written.
		parentDir.mkdirs();
		cleanedFile = new File(parentDir, filenameBuffer + ".las");
		return cleanedFile;
	}

	/**
	 * Calculates the filename given the filename pattern.
	 * This method creates the parent directory but not the file itself.
	 * The file path is returned regardless of the existence of the file.
	 */
	public static File calcCleanedFile(Ticket ticket, boolean requiresAttention)
	{
		// The ticket's cleaned file takes the place of the source here, so FILENAME and FOLDER
		// refer to the cleaned file's name and folder.
		File originalFile = ticket.getCleanedFile();

		File cleanedFile = null;
		try
		{
			File dir = requiresAttention ? Database.getAttentionDir() : Database.getCleanedDir();
			cleanedFile = new File(dir, getCleanedFileURI(originalFile));
		}
		catch (ExceptionDoesNotExist e)
		{
			cleanedFile = originalFile;
		}

		StringBuilder filenameBuffer = new StringBuilder();

		// This version uses the single selected pattern from Database, not a pattern taken from a
		// clean profile.
		String filenamePattern = Database.getSelectedFilenamePattern();

		int chIndex = 0;
		PATTERNLOOP: while (chIndex < filenamePattern.length())
		{
			char ch = filenamePattern.charAt(chIndex++);
			if (ch != '[')
			{
				filenameBuffer.append(ch);
				continue;
			}

			while (chIndex < filenamePattern.length())
			{
				int endDelimiter = filenamePattern.indexOf(']', chIndex);
				if (endDelimiter < 0)
				{
					chIndex = filenamePattern.length();
					continue;
				}

				String token = filenamePattern.substring(chIndex, endDelimiter);
				chIndex = endDelimiter + 1;
				StringTokenizer parser = new StringTokenizer(token, ";");
				while (parser.hasMoreTokens())
				{
					String key = parser.nextToken();
					if ("FILENAME".equalsIgnoreCase(key))
					{
						String originalFilename = originalFile.getName();
						int period = originalFilename.lastIndexOf('.');
						if (period >= 0)
							originalFilename = originalFilename.substring(0, period);
						filenameBuffer.append(originalFilename);
						// Writes the base name and resumes scanning after ']' directly, ignoring
						// any remaining keys in the bracket.
						continue PATTERNLOOP;
					}
					else if ("FOLDER".equalsIgnoreCase(key))
					{
						String originalFolder = originalFile.getParentFile().getName();
						filenameBuffer.append(originalFolder);
						continue PATTERNLOOP;
					}
					else if ("TODAY".equalsIgnoreCase(key))
					{
						String date = dateTimeFormatter.format(new Date());
						filenameBuffer.append(date);
						continue PATTERNLOOP;
					}

					// not a standard value, retrieve the current value at run time
					String value = ticket.getFieldValue(key);
					if (Utilities.isEmpty(value)) continue;
					
					// generate a safe filename using the value
					StringBuilder valueText = new StringBuilder();
					for (int i = 0; i < value.length(); i++)
					{
						char valueCh = value.charAt(i);
						boolean isAlphanumeric = '0' <= valueCh && valueCh <= '9' || 'A' <= valueCh && valueCh <= 'Z' || 'a' <= valueCh && valueCh <= 'z';
						valueText.append(isAlphanumeric ? valueCh : '_');
					}
					filenameBuffer.append(valueText.toString());
					// The first non-empty key wins; the outer break then returns to PATTERNLOOP.
					break;
				}
				break;
			}
		}

		File parentDir = cleanedFile.getParentFile();
		parentDir.mkdirs();
		cleanedFile = new File(parentDir, filenameBuffer + ".las");
		return cleanedFile;
	}
	
	/**
	 * Colons are removed from both paths before comparing them. For example "C:\bak\w\a.las" with
	 * backup dir "C:\bak" gives "\w\a.las"; the prefix is removed only when backup-in-dir is set.
	 */
	public static String getOriginalFileURI(File file)
	{
		String filePath = file.getAbsolutePath().replace(":", "");
		if (Database.isBackupInDir())
		{
			String backupDirPath = Database.getBackupDirPath().replace(":", "");
			if (filePath.startsWith(backupDirPath))
			{
				filePath = filePath.substring(backupDirPath.length());
			}
		}
		return filePath;
	}

	/**
	 * Gives the path that calcCleanedFile appends to its target root: the bare name when
	 * flattening, otherwise a path with at most one known root prefix removed. For example
	 * "D:\clean\w\a.las" with cleaned dir "D:\clean" gives "\w\a.las".
	 */
	public static String getCleanedFileURI(File file)
	{
		String filePath;
		if (Database.isFlattenDir())
		{
			filePath = file.getName();
		}
		else
		{
			filePath = file.getAbsolutePath().replace(":", "");
			
			// mode 1: keep the path relative to the best matching root directory
			if (Database.getFlattenDirMode() == 1)
			{
				// Reads the absolute path again, this time keeping its colon, and drops the length
				// of the best matching root directory from the front.
				filePath = file.getAbsolutePath();
				String rootDir = WindowFind.getSingleton().browserBridge.getBestMatchRootDir(filePath);
				filePath = filePath.substring(rootDir.length());
			}
			
			// The attention dir is checked first, then the cleaned dir, then the backup dir when
			// it is enabled. Only the first prefix that matches is removed.
			String dirPath = Database.getAttentionDirPath().replace(":", "");
			if (filePath.startsWith(dirPath))
			{
				filePath = filePath.substring(dirPath.length());
			}
			else
			{
				dirPath = Database.getCleanedDirPath().replace(":", "");
				if (filePath.startsWith(dirPath))
				{
					filePath = filePath.substring(dirPath.length());
				}
				else
				{
					if (Database.isBackupInDir())
					{
						dirPath = Database.getBackupDirPath().replace(":", "");
						if (filePath.startsWith(dirPath))
						{
							filePath = filePath.substring(dirPath.length());
						}
					}
				}
			}
		}
		return filePath;
	}

	/**
	 * Creates a ticket from stored values; the status is CLEAN.
	 */
	public Ticket(long guid, File orginalFile,
							String well, String location, String uwi, String license, BigDecimal start, BigDecimal stop, String units, BigDecimal step,
							String field, String date, String service, double lat, double lon, String country, String province, long hashHeaders, long hashData, int numCurves, String company, String project)
	{
		this.guid = guid;
		status = TStatusClean.CLEAN;

		this.hashHeaders = hashHeaders;
		this.hashData = hashData;

		this.uwi = uwi;
		this.service = service;

		// Must come before the next lines, because value[0] reads this field; the parameter has a
		// different spelling.
		this.originalFile = orginalFile;

		this.value[0] = originalFile;
		this.value[1] = well;
		this.value[2] = location;
		this.value[3] = uwi;
		this.value[4] = license;
		this.value[5] = start;
		this.value[6] = stop;
		this.value[7] = units;
		this.value[8] = step;
		// Autoboxed to Integer, which is what getNumCurves casts to; lat and lon likewise become
		// Double.
		this.value[9] = numCurves;
		this.value[10] = field;
		this.value[11] = date;
		this.value[12] = service;
		this.value[13] = lat;
		this.value[14] = lon;
		this.value[15] = country;
		this.value[16] = province;
		this.value[17] = company;
		this.value[18] = project;
	}

	/**
	 * Creates a ticket from the headers of a LAS file; an ERRORS status gives a blank ticket.
	 */
	public Ticket(LASFile originalFile, TStatusClean status, String company, String project)
	{
		// A blank ticket still keeps its id, hashes, file, UWI field, service field, company and
		// project. Only the header slots become empty or zero.
		boolean isBlankTicket = status == TStatusClean.ERRORS;

		WellInfoSection wellInfoSection = originalFile.getWellInfoSection();
		CurvesSection curvesSection = originalFile.getCurvesSection();
		int numCurves = (curvesSection == null) ? 0 : curvesSection.getNumCurves();

		// wellInfoSection is used without a null check, so the LAS file must have one. UWI falls
		// back to API when it is empty or matches isXXX, and the API text does the reverse.
		String uwi = wellInfoSection.getUWIText();
		if (Utilities.isEmpty(uwi) || Utilities.isXXX(uwi))
		{
			uwi = wellInfoSection.getAPIText();
		}
		if (uwi == null) uwi = "";

		String apin = wellInfoSection.getAPIText();
		if (Utilities.isEmpty(apin) || Utilities.isXXX(apin))
		{
			apin = wellInfoSection.getUWIText();
		}
		if (apin == null) apin = "";

		this.uwi = Database.getApiOrUwiBestMatch(uwi, apin, "API", false);

		service = wellInfoSection.getSRVCText();
		if (service == null) service = "";

		// A fresh id, so the new ticket never equals an existing one under equals.
		guid = LASExplorer.getUniqueDate();
		this.status = status;
		
		hashHeaders = originalFile.getHashHeaders();
		hashData = originalFile.getHashData();

		this.originalFile = originalFile.getContentFile();

		String depthUnits = "";
		if (!isBlankTicket)
		{
			// Depth units are taken from the units column of the STRT row, not from the STOP or
			// STEP rows.
			WellInfo wellInfo = wellInfoSection.getRow("STRT", true);
			if (wellInfo != null)
			{
				String value = wellInfo.getUnits();
				depthUnits = value == null ? "" : value;
			}
		}

		this.value[0] = this.originalFile;
		this.value[1] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "WELL");
		this.value[2] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "LOC");
		this.value[3] = isBlankTicket ? "" : this.uwi;
		this.value[4] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "LIC");
		this.value[5] = isBlankTicket ? BigDecimal.ZERO : convertBigDecimalNull(wellInfoSection, "STRT");
		this.value[6] = isBlankTicket ? BigDecimal.ZERO : convertBigDecimalNull(wellInfoSection, "STOP");
		this.value[7] = isBlankTicket ? "" : depthUnits;
		this.value[8] = isBlankTicket ? BigDecimal.ZERO : convertBigDecimalNull(wellInfoSection, "STEP");
		// The literal 0 boxes to Integer, which keeps getNumCurves' cast valid.
		this.value[9] = isBlankTicket ? 0 : numCurves;
		this.value[10] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "FLD");
		this.value[11] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "DATE");
		this.value[12] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "SRVC");
		this.value[13] = isBlankTicket ? 0.0 : convertDoubleNull(wellInfoSection, "LAT").doubleValue();
		this.value[14] = isBlankTicket ? 0.0 : convertDoubleNull(wellInfoSection, "LON").doubleValue();
		this.value[15] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "CTRY");
		this.value[16] = isBlankTicket ? "" : convertStringNull(wellInfoSection, "PROV");
		this.value[17] = company;
		this.value[18] = project;
	}

	/**
	 * This is a special constructor for creating a duplicated ticket for a specific original file.
	 */
	public Ticket(Ticket source, String originalFile)
	{
		// Gets a new id, so the copy and its source are unequal under equals. cleanedFile and
		// message are not copied and stay null.
		guid = LASExplorer.getUniqueDate();
		this.originalFile = new File(originalFile);

		status = source.status;
		hashHeaders = source.hashHeaders;
		hashData = source.hashData;

		this.uwi = source.uwi;
		this.service = source.service;

		// Copies into a new list, so changing one ticket's errors leaves the other's unchanged.
		errors = source.errors == null ? new ArrayList<String>() : new ArrayList<String>(source.errors);

		this.value = new Object[19];
		this.value[0] = new File(originalFile);
		this.value[1] = Utilities.copy(source.value[1]);
		this.value[2] = Utilities.copy(source.value[2]);
		this.value[3] = Utilities.copy(source.value[3]);
		this.value[4] = Utilities.copy(source.value[4]);
		this.value[5] = Utilities.copy(source.value[5]);
		this.value[6] = Utilities.copy(source.value[6]);
		this.value[7] = Utilities.copy(source.value[7]);
		this.value[8] = Utilities.copy(source.value[8]);
		this.value[9] = Utilities.copy(source.value[9]);
		this.value[10] = Utilities.copy(source.value[10]);
		this.value[11] = Utilities.copy(source.value[11]);
		this.value[12] = Utilities.copy(source.value[12]);
		this.value[13] = Utilities.copy(source.value[13]);
		this.value[14] = Utilities.copy(source.value[14]);
		this.value[15] = Utilities.copy(source.value[15]);
		this.value[16] = Utilities.copy(source.value[16]);
		this.value[17] = Utilities.copy(source.value[17]);
		this.value[18] = Utilities.copy(source.value[18]);
	}

	/**
	 * Creates a blank ticket with the ERRORS status.
	 */
	public Ticket(LASFile originalFile)
	{
		// Company and project are null for this ticket, so getCompany and getProject return null.
		this(originalFile, TStatusClean.ERRORS, null, null);
	}

	public void update(TStatusClean ticketStatus, String well, String location, String uwi, String license, String start, String units, String stop, String step, int numCurves,
							String field, String date, String service, String lat, String lon, String country, String province)
	{
		// Slots 0, 17 and 18, and the uwi and service fields, are left as they were. Null text
		// becomes "" or ZERO.
		this.value[1] = well == null ? "" : well;
		this.value[2] = location == null ? "" : location;
		this.value[3] = uwi == null ? "" : uwi;
		this.value[4] = license == null ? "" : license;
		// Non-numeric depth text is not caught here; the NumberFormatException from BigDecimal
		// reaches the caller.
		this.value[5] = start == null ? BigDecimal.ZERO : new BigDecimal(start);
		this.value[6] = stop == null ? BigDecimal.ZERO : new BigDecimal(stop);
		this.value[7] = units == null ? "" : units;
		this.value[8] = step == null ? BigDecimal.ZERO : new BigDecimal(step);
		this.value[9] = numCurves;
		this.value[10] = field == null ? "" : field;
		// Date and service are stored as given, null included.
		this.value[11] = date;
		this.value[12] = service;
		try
		{
			// A null or unparsable latitude stores 0.0 instead of the given text.
			// Double.parseDouble(null) throws, which the catch also covers.
			this.value[13] = Double.parseDouble(lat);
		}
		catch (Exception e)
		{
			this.value[13] = 0.0;
		}

		try
		{
			this.value[14] = Double.parseDouble(lon);
		}
		catch (Exception e)
		{
			this.value[14] = 0.0;
		}

		this.value[15] = country == null ? "" : country;

		this.value[16] = province == null ? "" : province;

		// Status is set last, after every slot has been replaced.
		status = ticketStatus;
	}

	public long getGUID()
	{
		return guid;
	}

	public long getHashHeaders()
	{
		return hashHeaders;
	}

	public long getHashData()
	{
		return hashData;
	}

	public TStatusClean getStatus()
	{
		return status;
	}

	public void setStatus(TStatusClean ticketStatus)
	{
		status = ticketStatus;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * Always the original file's name, even when slot 0 shows the cleaned file.
	 */
	public String getFilename()
	{
		return originalFile.getName();
	}

	public File getOriginalFile()
	{
		return originalFile;
	}

	public String getOriginalFileURI()
	{
		String filePath = getOriginalFileURI(originalFile);
		return filePath;
	}

	public File getCleanedFile()
	{
		return cleanedFile;
	}

	public void setCleanedFile(File cleanedFile)
	{
		this.cleanedFile = cleanedFile;
	}

	public String getCleanedFileURI()
	{
		// Needs setCleanedFile to have been called first.
		String filePath = getCleanedFileURI(cleanedFile);
		return filePath;
	}

	public void setViewingOriginalFile(boolean viewingOriginalFile)
	{
		// Switches which file the GUI's first column shows; the cleaned file may still be null.
		value[0] = viewingOriginalFile ? originalFile : getCleanedFile();
	}

	/**
	 * Each filter is active only when its text is non-empty. The result is the AND of all active
	 * filters, so with no active filter every ticket is highlighted. Text that does not parse
	 * leaves its flag false, which turns the highlight off.
	 */
	public boolean isHighlighted(String filename, String depthStartGreaterNull, String depthStopLessNull, String depthStopGreaterNull, String numCurves)
	{
		boolean testFilename = filename != null && filename.length() > 0;
		boolean matchesFilename = false;

		boolean testDepthBetween = !Utilities.isEmpty(depthStartGreaterNull) && !Utilities.isEmpty(depthStopLessNull);
		boolean testDepthExceeds = !Utilities.isEmpty(depthStopGreaterNull);
		boolean withinDepth = false;
		boolean exceedsDepth = false;

		boolean testCurves = numCurves != null && numCurves.length() > 0;
		boolean adequateCurves = false;

		if (testFilename)
		{
			// Comma-separated phrases; a case-insensitive substring match on any one of them is
			// enough. For example "abc, 12" matches "ABC_7.las".
			StringTokenizer parser = new StringTokenizer(filename, ",");
			while (parser.hasMoreTokens())
			{
				String phrase = parser.nextToken().trim();
				matchesFilename |= matches(getDisplayedFile().getName(), phrase);
			}
		}
		if (testDepthBetween)
		{
			try
			{
				BigDecimal startDepth = new BigDecimal(depthStartGreaterNull);
				BigDecimal stopDepth = new BigDecimal(depthStopLessNull);
	
				BigDecimal ticketStart = getStart();
				BigDecimal ticketStop = getStop();
	
				// True when the ticket's depth range covers the requested one. For example a
				// request of 100 to 500 matches a ticket from 50 to 600 but not one from 150 to
				// 600.
				withinDepth = ticketStart.compareTo(startDepth) <= 0 && ticketStop.compareTo(stopDepth) >= 0;
			}
			catch (Exception e)
			{}
		}
		if (testDepthExceeds)
		{
			try
			{
				BigDecimal stopDepth = new BigDecimal(depthStopGreaterNull);
				
				BigDecimal ticketStop = getStop();
	
				// True when the ticket's stop depth is at least the requested value; equal values
				// count.
				exceedsDepth = ticketStop.compareTo(stopDepth) >= 0;
			}
			catch (Exception e)
			{}
		}
		if (testCurves)
		{
			try
			{
				int minimumNumCurves = Integer.parseInt(numCurves);
	
				int ticketNumCurves = getNumCurves();
	
				// The given number is a minimum: 5 matches tickets with 5 or more curves.
				adequateCurves = ticketNumCurves >= minimumNumCurves;
			}
			catch (Exception e) {}
		}

		boolean highlight = true;
		if (testFilename)
			highlight &= matchesFilename;
		if (testDepthBetween)
			highlight &= withinDepth;
		if (testDepthExceeds)
			highlight &= exceedsDepth;
		if (testCurves)
			highlight &= adequateCurves;
		return highlight;
	}

	/**
	 * Returns the file that is currently being displayed in the GUI.
	 */
	public File getDisplayedFile()
	{
		return (File) value[0];
	}

	public String getWell()
	{
		return (String) value[1];
	}

	public String getLocation()
	{
		return (String) value[2];
	}

	public String getUWI()
	{
		return (String) value[3];
	}

	public String getLicense()
	{
		return (String) value[4];
	}

	public BigDecimal getStart()
	{
		return (BigDecimal) value[5];
	}

	public void setStart(BigDecimal startDepth)
	{
		value[5] = startDepth;
	}

	public BigDecimal getStop()
	{
		return (BigDecimal) value[6];
	}

	public void setStop(BigDecimal stopDepth)
	{
		value[6] = stopDepth;
	}

	public String getUnits()
	{
		return (String) value[7];
	}

	public void setUnits(String units)
	{
		value[7] = units;
	}

	public BigDecimal getStep()
	{
		return (BigDecimal) value[8];
	}

	public void setStep(BigDecimal step)
	{
		value[8] = step;
	}

	public int getNumCurves()
	{
		// Unboxes slot 9, so that slot must hold an Integer that is not null.
		return (Integer) value[9];
	}

	public String getField()
	{
		return (String) value[10];
	}

	public String getDate()
	{
		return (String) value[11];
	}

	public String getService()
	{
		return (String) value[12];
	}

	public Double getLat()
	{
		return (Double) value[13];
	}

	public Double getLon()
	{
		return (Double) value[14];
	}

	public String getCountry()
	{
		return (String) value[15];
	}

	public String getProvince()
	{
		return (String) value[16];
	}

	public String getCompany()
	{
		return (String) value[17];
	}

	public String getProject()
	{
		return (String) value[18];
	}

	/**
	 * Case-insensitive. UWI and API both read slot 3, depths come back in plain notation such as
	 * "1234.50", and any other mnemonic gives "".
	 */
	public String getFieldValue(String mnemonic)
	{
		if ("WELL".equalsIgnoreCase(mnemonic))
			return getWell();
		if ("LOC".equalsIgnoreCase(mnemonic))
			return getLocation();
		if ("UWI".equalsIgnoreCase(mnemonic))
			return getUWI();
		if ("API".equalsIgnoreCase(mnemonic))
			return getUWI();
		if ("LIC".equalsIgnoreCase(mnemonic))
			return getLicense();
		if ("STRT".equalsIgnoreCase(mnemonic))
			return getStart().toPlainString();
		if ("STOP".equalsIgnoreCase(mnemonic))
			return getStop().toPlainString();
		if ("FLD".equalsIgnoreCase(mnemonic))
			return getField();
		if ("DATE".equalsIgnoreCase(mnemonic))
			return getDate();
		if ("SRVC".equalsIgnoreCase(mnemonic))
			return getService();
		if ("LAT".equalsIgnoreCase(mnemonic))
			return Double.toString(getLat().doubleValue());
		if ("LON".equalsIgnoreCase(mnemonic))
			return Double.toString(getLon().doubleValue());
		if ("CTRY".equalsIgnoreCase(mnemonic))
			return getCountry();
		if ("PROV".equalsIgnoreCase(mnemonic))
			return getProvince();
		return "";
	}

	@Override
	public Object getValueAt(int col)
	{
		// Valid columns are 0 to 18; any other index throws ArrayIndexOutOfBoundsException.
		return value[col];
	}

	@Override
	public void setValueAt(int col, Object value)
	{
		// No type check is made, so a stored value must match the cast its getter uses for that
		// column.
		this.value[col] = value;
	}

	public List<String> getErrors()
	{
		return errors;
	}

	public void setErrors(List<String> errors)
	{
		this.errors = errors;
	}

	public boolean equals(Ticket other)
	{
		// Identity is the id alone; two tickets with equal slots but different ids are unequal.
		if (guid == other.guid)
			return true;
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		// Keeps only the low 32 bits of the id.
		return (int) guid;
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		// Slots are joined by single spaces, and null slots print as "null".
		for (Object element : value)
		{
			if (buffer.length() > 0)
				buffer.append(' ');
			buffer.append(element);
		}
		return buffer.toString();
	}

	/**
	 * A missing row or value gives ""; otherwise the value is returned trimmed.
	 */
	private String convertStringNull(WellInfoSection well, String fieldLabel)
	{
		WellInfo field = well.getRow(fieldLabel, true);
		if (field == null)
			return "";

		String text = field.getValue();
		if (text == null)
			return "";

		return text.trim();
	}

	/**
	 * A missing row, missing value or unparsable text all give 0.0.
	 */
	private Double convertDoubleNull(WellInfoSection well, String fieldLabel)
	{
		WellInfo field = well.getRow(fieldLabel, true);
		if (field == null)
			return 0.0;

		String text = field.getValue();
		if (text == null)
			return 0.0;

		Double value;
		try
		{
			value = Double.valueOf(text);
		}
		catch (Exception e)
		{
			value = 0.0;
		}

		return value;
	}

	/**
	 * Any text BigDecimal rejects, such as a value with spaces around it, becomes ZERO, just like
	 * a missing row.
	 */
	private BigDecimal convertBigDecimalNull(WellInfoSection well, String fieldLabel)
	{
		WellInfo field = well.getRow(fieldLabel, true);
		if (field == null)
			return BigDecimal.ZERO;

		String text = field.getValue();
		if (text == null)
			return BigDecimal.ZERO;

		BigDecimal value;
		try
		{
			value = new BigDecimal(text);
		}
		catch (Exception e)
		{
			value = BigDecimal.ZERO;
		}

		return value;
	}

	/**
	 * A source that is not a String never matches. Matching is a case-insensitive substring test,
	 * so an empty target matches any name.
	 */
	private boolean matches(Object source, String target)
	{
		if (!(source instanceof String))
			return false;
		boolean matches = ((String) source).toLowerCase().indexOf(target.toLowerCase()) >= 0;
		return matches;
	}
}
