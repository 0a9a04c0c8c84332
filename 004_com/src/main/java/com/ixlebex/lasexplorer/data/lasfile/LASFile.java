/*
 * Holds one well-log file as section objects and moves it between disk and memory. create picks
 * the client subclass by reflection; read or readFileAndClean fill the sections line by line;
 * clean rewrites them using Database settings and the client hooks; write emits them as LAS 2.0.
 * Reading and cleaning faults go into the errors list rather than being thrown, so callers test
 * hasErrors afterwards. Two CRC64 hashes, one over headers and one over data, allow files to be
 * compared. applyProfiles pushes the clean profile and curve table JSON into the sections whenever
 * the profile, the table or the curves section is replaced.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.CRC64;
import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * A LAS 2.0 well-log file: reads the ~V, ~W, ~C, ~P, ~O, ~Tops and ~A sections into their section
 * classes, cleans them with the settings of the clean profile, and writes them back. The client
 * profiles in data/lasfile/client extend it; create(File) picks the one named by -Dclient.
 */
public abstract class LASFile implements Serializable {
	private static final long serialVersionUID = 3046515290837640713L;

	/** Called when a read (or read and clean) has finished. */
	public interface FileActionCallback {
		void doFileAction(LASFile lasFile);
	}

	/**
	 * The field is transient, so a deserialized file has null here and setCleanProfile then falls
	 * back to the global settings.
	 */
	public transient WindowFind guiPro = WindowFind.getSingleton();
	/** Clean profile chosen with setCleanProfile; null means the global settings. */
	public JSONObject cleanProfile_json;
	/**
	 * Holds the profile's curve table chosen by setCurvesTable, or null. It is handed to the
	 * curves section together with the profile.
	 */
	private JSONObject curvesTable_json;

	/**
	 * This is the file that is read and hashed. create sets it and originalFile to the same file,
	 * and isCleaned tests its location.
	 */
	private File contentFile;
	private File originalFile;
	private File cleanedFile;

	private VersionSection versionSection;
	private WellInfoSection wellInfoSection;
	private CurvesSection curvesSection;
	private List<ParametersSection> parametersSections = new ArrayList<>();
	private OtherSection otherSection;
	private TopsSection topsSection;
	private DataSection dataSection;

	/**
	 * Holds the faults that stopped reading or cleaning. clearSections empties it at the start of
	 * each read.
	 */
	private List<String> errors = new ArrayList<>();
	/**
	 * Set by any change clean makes and by setUpdated; read resets it.
	 */
	private boolean updated;
	/**
	 * Covers only the changes made during clean itself; the end of clean shows how it is set.
	 */
	private boolean fileTransformed;
	private boolean fileAttached = true;
	/**
	 * After read, the CRC64 of the trimmed header lines, including the ~A line itself. After clean
	 * it is replaced by the hash of the written headers.
	 */
	private long hashHeaders;
	/**
	 * The CRC64 of the trimmed data lines, or of the written data after clean, or of the raw bytes
	 * for DLIS, raster and other files.
	 */
	private long hashData;

	// -- client profile hooks (see client/STANDARD) ------------------------------------------

	public abstract String getDefaultCurveMnemonic(String originalMnemonic, String logAPICode, String logCurveType);

	/**
	 * For each curve that is neither a depth nor a time curve, clean calls
	 * normalizeCurvesDescription, getDefaultCurveMnemonic, updateCurveMnemonicsTable and
	 * updateCurveDescription. It then calls normalizeSRVCValue, replaceUwiApiValues and
	 * verifyUWIAPI once. An empty default mnemonic marks a curve as unrecognized.
	 */
	public abstract String normalizeCurvesDescription(String origCrvDesc);

	public abstract String updateCurveDescription(String newMnm, String origMnm);

	public abstract Set<Database.CurveMnemonicEntry> getMissingCurveMnemonics();

	public abstract void updateCurveMnemonicsTable(String origCurveMnm, String logAPICode, String curveInfo);

	public abstract void normalizeSRVCValue();

	public abstract boolean verifyUWIAPI();

	public abstract boolean verifyUWIAPI(boolean logError);

	public abstract void replaceUwiApiValues();

	// -- statics ---------------------------------------------------------------------------

	/** The scanner class for the client given with -Dclient (STANDARD when unknown). */
	@SuppressWarnings("unchecked")
	public static Class<? extends LASFile> getScannerClass() {
		try {
			// The class name is this package plus ".client." plus the clientName constant. The
			// cast is unchecked, so the named class must extend LASFile; a missing class falls
			// back to STANDARD.
			return (Class<? extends LASFile>) Class.forName(LASFile.class.getPackage().getName() + ".client." + LASExplorer.clientName.name());
		} catch (ClassNotFoundException e) {
			return com.ixlebex.lasexplorer.data.lasfile.client.STANDARD.class;
		}
	}

	/** A new, empty file of the client's scanner class for an existing file on disk. */
	public static LASFile create(File file) throws FileNotFoundException {
		// A null path or a directory is rejected as well, and the message then names null or the
		// path.
		if (file == null || !file.isFile())
			throw new FileNotFoundException("File \"" + file + "\" does not exist");
		LASFile lasFile;
		try {
			// Every scanner class needs an accessible no-argument constructor; reflection failures
			// become IllegalStateException.
			lasFile = getScannerClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		lasFile.contentFile = file;
		lasFile.originalFile = file;
		// Links the empty sections to the profile; nothing is read until read or readFileAndClean
		// is called.
		lasFile.clearSections();
		return lasFile;
	}

	/** A deep copy, so edits of the copy never reach the source. */
	public static LASFile copy(LASFile source) {
		if (source == null)
			return null;
		LASFile copy;
		try {
			copy = source.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// The profile and table JSON objects and the File references are shared with the source,
		// not duplicated.
		copy.cleanProfile_json = source.cleanProfile_json;
		copy.curvesTable_json = source.curvesTable_json;
		copy.contentFile = source.contentFile;
		copy.originalFile = source.originalFile;
		copy.cleanedFile = source.cleanedFile;
		copy.versionSection = new VersionSection(copy).become(source.versionSection);
		copy.wellInfoSection = WellInfoSection.create(source.wellInfoSection, copy);
		copy.curvesSection = new CurvesSection(copy);
		// Curves are copied one by one through Curve.create and added to a fresh curves section.
		for (Curve curve : source.curvesSection.getRows())
			copy.curvesSection.addCurve(Curve.create(curve));
		for (ParametersSection section : source.parametersSections)
			copy.parametersSections.add(ParametersSection.create(section, copy));
		copy.otherSection = OtherSection.create(source.otherSection, copy);
		copy.topsSection = TopsSection.create(source.topsSection, copy);
		copy.dataSection = DataSection.create(source.dataSection, copy);
		// DataSection.create can return null, and the copy still needs a data section for write
		// and hasWarnings.
		if (copy.dataSection == null)
			copy.dataSection = new DataSection(copy);
		copy.errors.addAll(source.errors);
		copy.updated = source.updated;
		copy.fileTransformed = source.fileTransformed;
		copy.hashHeaders = source.hashHeaders;
		copy.hashData = source.hashData;
		// become() keeps the source's file link; the copy's sections belong to the copy
		for (Section section : copy.allSections())
			section.setLASFile(copy);
		// Relinks the copied well info, curves and parameter sections to the shared profile JSON.
		copy.applyProfiles();
		return copy;
	}

	/**
	 * The file itself, or, once the clean run has moved it to the backup directory, its backup
	 * copy (the path below the backup directory with drive colons removed).
	 */
	public static File findFile(File file) {
		if (file.exists())
			return file;
		String backupDir = Database.getBackupDirPath();
		if (!Utilities.isEmpty(backupDir)) {
			// Example: backup directory D:\bak and file C:\logs\a.las give D:\bak\C\logs\a.las.
			File backupFile = new File(backupDir, file.getAbsolutePath().replace(":", ""));
			if (backupFile.exists())
				return backupFile;
		}
		// When neither exists, the original path is returned unchanged, so callers still see a
		// missing file.
		return file;
	}

	// -- files and state --------------------------------------------------------------------

	public File getContentFile() {
		return contentFile;
	}

	public String getContentFilePath() {
		return contentFile == null ? "" : contentFile.getPath();
	}

	public void setContentFile(File file) {
		contentFile = file;
	}

	public File getOriginalFile() {
		return originalFile;
	}

	public void setOriginalFile(File file) {
		originalFile = file;
	}

	public void setCleanedFile(File file) {
		cleanedFile = file;
	}

	public void setFileAttached() {
		fileAttached = true;
	}

	public void setFileUnattached() {
		fileAttached = false;
	}

	public void setCleanProfile(String profileId) {
		// clean profiles come from the Find window's cloud folder; without it the settings apply
		cleanProfile_json = Utilities.isEmpty(profileId) || guiPro == null ? null : guiPro.getCleanProfile(profileId);
		applyProfiles();
	}

	public JSONObject getCleanProfileJson() {
		return cleanProfile_json;
	}

	/** Selects the curve table of the clean profile ("tables" with the given "table_id"). */
	public void setCurvesTable(String tableId) {
		Object tables = cleanProfile_json == null ? null : cleanProfile_json.get("tables");
		// Only a single table object under "tables" can match; anything else, an empty id or a
		// different table_id clears the table. Example: a table_id of 7 matches tableId "7"
		// because both are compared as strings.
		boolean match = tables instanceof JSONObject && !Utilities.isEmpty(tableId) && tableId.equals(String.valueOf(((JSONObject) tables).get("table_id")));
		curvesTable_json = match ? (JSONObject) tables : null;
		applyProfiles();
	}

	public void setUpdated() {
		updated = true;
	}

	public boolean isUpdated() {
		return updated;
	}

	/** True for a file that lies in the cleaned or attention directory, i.e. a cleaned file. */
	public boolean isCleaned() {
		String path = contentFile.getAbsolutePath();
		for (String dir : new String[] {Database.getCleanedDirPath(), Database.getAttentionDirPath()})
			if (!Utilities.isEmpty(dir) && path.startsWith(new File(dir).getAbsolutePath() + File.separator))
				return true;
		return false;
	}

	/** True when the clean run changed the file. */
	public boolean isFileTransformed() {
		return fileTransformed;
	}

	public List<String> getErrors() {
		return errors;
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public boolean hasWarnings() {
		// Every section is expected to be present, as it is after create, read or copy.
		if (versionSection.hasWarnings() || wellInfoSection.hasWarnings() || curvesSection.hasWarnings() || dataSection.hasWarnings())
			return true;
		for (ParametersSection section : parametersSections)
			if (section.hasWarnings())
				return true;
		return otherSection.hasWarnings() || topsSection.hasWarnings();
	}

	public long getHashHeaders() {
		return hashHeaders;
	}

	public long getHashData() {
		return hashData;
	}

	// -- sections ---------------------------------------------------------------------------

	public VersionSection getVersionSection() {
		return versionSection;
	}

	public WellInfoSection getWellInfoSection() {
		return wellInfoSection;
	}

	public CurvesSection getCurvesSection() {
		return curvesSection;
	}

	public List<ParametersSection> getParametersSections() {
		return parametersSections;
	}

	public OtherSection getOtherSection() {
		return otherSection;
	}

	public TopsSection getTopsSection() {
		return topsSection;
	}

	public DataSection getDataSection() {
		return dataSection;
	}

	/** Replaces the curves with an empty section and returns it. */
	public CurvesSection newCurvesSection() {
		curvesSection = new CurvesSection(this);
		applyProfiles();
		return curvesSection;
	}

	/** Replaces the data with an empty section and returns it. */
	public DataSection newDataSection() {
		dataSection = new DataSection(this);
		return dataSection;
	}

	/** Curves whose mnemonic has no curve group. */
	public boolean hasUnrecognizedMnemonics() {
		for (Curve curve : curvesSection.getRows())
			if (!curve.isDepthCurve() && Utilities.isEmpty(getDefaultCurveMnemonic(curve.getMnemonic(), curve.getApiCode(), curve.getDescription())))
				return true;
		return false;
	}

	/** Curves whose units are not among the defined units. */
	public boolean hasUnrecognizedUnits() {
		for (Curve curve : curvesSection.getRows())
			if (!Utilities.isEmpty(curve.getUnits()) && !Database.isUnitsDefined(curve.getUnits()))
				return true;
		return false;
	}

	public boolean hasUnrecognizedGroups() {
		return hasUnrecognizedMnemonics() || hasUnrecognizedUnits();
	}

	public void dispose() {
		// The sections stay referenced after dispose; only the parameter list and the errors are
		// emptied here.
		for (Section section : allSections())
			section.dispose();
		parametersSections.clear();
		errors.clear();
	}

	private List<Section> allSections() {
		List<Section> sections = new ArrayList<>();
		sections.add(versionSection);
		sections.add(wellInfoSection);
		sections.add(curvesSection);
		sections.addAll(parametersSections);
		sections.add(otherSection);
		sections.add(topsSection);
		sections.add(dataSection);
		// Drops sections that were never set, so callers can iterate without null checks.
		sections.removeIf(section -> section == null);
		return sections;
	}

	private void clearSections() {
		// Replaces every section with a new empty one bound to this file, so a new read discards
		// all previous content. Errors are cleared too, but the hashes and flags are left to the
		// caller.
		versionSection = new VersionSection(this);
		wellInfoSection = new WellInfoSection(this);
		curvesSection = new CurvesSection(this);
		parametersSections = new ArrayList<>();
		otherSection = new OtherSection(this);
		topsSection = new TopsSection(this);
		dataSection = new DataSection(this);
		errors.clear();
		applyProfiles();
	}

	private void applyProfiles() {
		// Only the well info, curves and parameter sections take the profile. Parameter sections
		// that read adds later get it directly.
		wellInfoSection.setCleanProfileJson(cleanProfile_json);
		curvesSection.setCleanProfileJson(cleanProfile_json);
		curvesSection.setCurvesTableJson(curvesTable_json);
		for (ParametersSection section : parametersSections)
			section.setCleanProfileJson(cleanProfile_json);
	}

	// -- reading ----------------------------------------------------------------------------

	public void readFile() {
		read(true, true, true);
	}

	public void read(boolean readCurves, boolean calcOtherHashes, boolean logProcessing) {
		read(readCurves, calcOtherHashes, logProcessing, null);
	}

	/**
	 * Reads the file into the sections; a fault that keeps the file from being read is added to
	 * the errors. Without readCurves the ~A section is skipped (its hash is still taken when
	 * calcOtherHashes is set).
	 */
	public void read(boolean readCurves, boolean calcOtherHashes, boolean logProcessing, FileActionCallback callback) {
		// Public reads allow uneven samples, and the callback runs even when errors were recorded.
		read(readCurves, calcOtherHashes, logProcessing, true);
		if (callback != null)
			callback.doFileAction(this);
	}

	private void read(boolean readCurves, boolean calcOtherHashes, boolean logProcessing, boolean allowUnevenSamples) {
		// Fresh sections and reset flags and hashes mean that reading the same object twice gives
		// the same result.
		clearSections();
		fileTransformed = false;
		updated = false;
		hashHeaders = 0;
		hashData = 0;
		if (logProcessing)
			Log.measurePerformanceMark("Reading file " + getContentFilePath());

		// section holds the upper-cased letter after "~" for the current section, or 0 before the
		// first one.
		char section = 0;
		boolean wrapped = false;
		boolean hasDataSection = false;
		List<String> comments = new ArrayList<>();
		// pending carries the values of a wrapped depth step across lines until a whole row is
		// available.
		List<Object> pending = new ArrayList<>();
		String nullText = null;
		int lineNo = 0;

		// ISO-8859-1 maps every byte to a character, so no input is rejected as malformed.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(contentFile), StandardCharsets.ISO_8859_1))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lineNo++;
				String text = line.trim();
				// Data lines are hashed only when they will be read or hashing was asked for. The
				// ~A line itself counts as a header line, because section only changes further
				// down.
				if (section != 'A' || calcOtherHashes || readCurves) {
					// Lines are hashed after trimming, so indentation and trailing spaces don't
					// change the hash, and line endings are never included.
					long hash = CRC64.update(section == 'A' ? hashData : hashHeaders, text.getBytes(StandardCharsets.ISO_8859_1));
					if (section == 'A') hashData = hash; else hashHeaders = hash;
				}
				if (text.isEmpty())
					continue;

				if (text.startsWith("~")) {
					char previous = section;
					// Only the second character decides: "~Well" gives 'W', "~Tops" gives 'T', and
					// a bare "~" gives '?', whose lines are dropped.
					section = text.length() > 1 ? Character.toUpperCase(text.charAt(1)) : '?';
					// Comment lines before ~V are allowed and later go to the version section; any
					// other section coming first makes the file invalid.
					if (previous == 0 && section != 'V') {
						errors.add("File is not a LAS file: it does not start with a ~V section");
						return;
					}
					// Every ~P line opens a new parameters section, so a file may have several.
					if (section == 'P') {
						ParametersSection parameters = new ParametersSection(this);
						parameters.setCleanProfileJson(cleanProfile_json);
						parametersSections.add(parameters);
					}
					else if (section == 'A') {
						hasDataSection = true;
						// Data can't be split into columns without curve definitions, so reading
						// stops here.
						if (curvesSection.getRows().isEmpty()) {
							errors.add("File has no curve definitions (~C section) for its data");
							return;
						}
						// WRAP YES lets a depth step span several lines; any other value, or no
						// WRAP row, requires one full row per line.
						Version wrap = versionSection.getRow("WRAP");
						wrapped = wrap != null && "YES".equalsIgnoreCase(wrap.getValue());
						try {
							// Without a NULL row, no value is treated as null.
							nullText = wellInfoSection.getNullText();
						} catch (ExceptionDoesNotExist e) {
							nullText = null;
						}
						// The section is replaced before currentSection runs below, so the
						// comments above ~A go to this new section.
						dataSection = new DataSection(this);
						// Nothing after ~A is needed, so the rest of the file is not read.
						if (!readCurves && !calcOtherHashes)
							break;
					}
					currentSection(section, comments);
					continue;
				}
				if (section == 'A') {
					if (!readCurves || text.startsWith("#"))
						continue;
					int numCurves = curvesSection.getRows().size();
					// Example: with curves DEPT, GR and NPHI, the line "1500.0 -999.25 0.2" gives
					// "1500.0", "" and "0.2" when Utilities.isNull matches -999.25 against the
					// NULL text.
					for (String value : text.split("[\\s]+"))
						pending.add(nullText != null && Utilities.isNull(value, nullText) ? "" : value);
					// Unwrapped data must give exactly one value per curve on each line; more or
					// fewer values stop the read.
					if (!wrapped && pending.size() != numCurves) {
						errors.add("Data line " + lineNo + " has " + pending.size() + " values for " + numCurves + " curves");
						return;
					}
					// Wrapped example with three curves: "1500.0 45.1" leaves two values pending,
					// then "0.2" completes the row; any extra values wait for the next row.
					while (pending.size() >= numCurves) {
						List<Object> values = new ArrayList<>(pending.subList(0, numCurves));
						pending.subList(0, numCurves).clear();
						// The first column is the depth or time and must parse as a number.
						if (Utilities.parseNumber((String) values.get(0)) == null) {
							errors.add("Data line " + lineNo + " has an invalid depth \"" + values.get(0) + "\"");
							return;
						}
						// allowUnevenSamples is false only when the call comes from
						// readFileAndClean.
						dataSection.addData(curvesSection.getRows(), Data.create(numCurves, values), allowUnevenSamples);
					}
					continue;
				}

				// Comments are collected until the next section line and are then handed to that
				// section.
				if (text.startsWith("#")) {
					if (text.length() > 1)
						comments.add(text.substring(1).trim());
					continue;
				}
				if (section == 0) {
					errors.add("File is not a LAS file: it does not start with a ~V section");
					return;
				}
				addHeaderLine(section, text, lineNo);
			}
		} catch (ExceptionFileCorrupted e) {
			errors.add(e.getMessage());
			return;
		} catch (IOException e) {
			errors.add("File could not be read: " + e.getMessage());
			return;
		}

		// Leftover wrapped values are reported first, and the else chain adds at most one of these
		// messages.
		if (!pending.isEmpty())
			errors.add("Wrapped data ends with " + pending.size() + " values that do not fill a row of " + curvesSection.getRows().size() + " curves");
		else if (versionSection.getRows().isEmpty())
			errors.add("File has no version information (~V section)");
		else if (!hasDataSection && readCurves)
			errors.add("File has no data section (~A section)");
		else if (readCurves && hasDataSection && !dataSection.hasRows())
			errors.add("File's data section (~A section) holds no data");
	}

	/** Hands the comments read before a section line to that section. */
	private void currentSection(char section, List<String> comments) {
		// Comments are cleared even for unknown sections, so they never move on to a later one.
		Section target = sectionFor(section);
		if (target != null)
			target.addComments(comments);
		comments.clear();
	}

	private Section sectionFor(char section) {
		switch (section) {
			case 'V': return versionSection;
			case 'W': return wellInfoSection;
			case 'C': return curvesSection;
			// The ~P case relies on read having just added a parameters section.
			case 'P': return parametersSections.get(parametersSections.size() - 1);
			case 'O': return otherSection;
			case 'T': return topsSection;
			case 'A': return dataSection;
			default: return null;
		}
	}

	/** One "MNEM.UNIT  VALUE : DESCRIPTION" line (or free text in ~O). */
	private void addHeaderLine(char section, String text, int lineNo) {
		if (section == 'O') {
			otherSection.addData(new Other(text));
			return;
		}
		// Example: "DEPT.M  1500.0 : DEPTH" gives mnemonic DEPT, unit M, value 1500.0 and
		// description DEPTH.
		int period = text.indexOf('.');
		// The last colon splits off the description, so a colon inside the value stays in the
		// value.
		int colon = text.lastIndexOf(':');
		String warning = null;
		// With no period, or a colon before the period, the line is kept with a warning. "WELL
		// NAME" becomes the mnemonic WELL NAME with no value, and "A:B.C" becomes mnemonic A with
		// description B.C.
		if (period < 0 || (colon >= 0 && colon < period)) {
			warning = "Line " + lineNo + " is not of the form MNEM.UNIT VALUE : DESCRIPTION";
			period = colon < 0 ? text.length() : colon;
		}
		// With no description, the value runs to the end of the line.
		if (colon < period)
			colon = text.length();
		String mnemonic = text.substring(0, period).trim().toUpperCase();
		String rest = period < colon ? text.substring(period + 1, colon) : "";
		String description = colon < text.length() ? text.substring(colon + 1).trim() : "";
		String unit = "";
		// A unit exists only when no space follows the period directly; it runs up to the first
		// space. So "NULL.  -999.25 : NULL VALUE" has no unit.
		if (!rest.isEmpty() && !Character.isWhitespace(rest.charAt(0))) {
			int space = rest.indexOf(' ');
			unit = space < 0 ? rest : rest.substring(0, space);
			rest = space < 0 ? "" : rest.substring(space);
		}
		String value = rest.trim();

		switch (section) {
			case 'V':
				versionSection.addRow(new Version(mnemonic, value, description, warning));
				break;
			case 'W':
				wellInfoSection.addData(new WellInfo(mnemonic, unit, value, description, warning));
				break;
			case 'C':
				curvesSection.addCurve(new Curve(mnemonic, unit, value, description, warning));
				break;
			case 'P':
				parametersSections.get(parametersSections.size() - 1).addData(new Parameter(mnemonic, unit, value, description, warning));
				break;
			case 'T':
				topsSection.addData(new Top(mnemonic, unit, value, description, warning));
				break;
			default:
				// lines of sections this program does not hold are dropped
		}
	}

	// -- cleaning ---------------------------------------------------------------------------

	public void readFileAndClean() {
		readFileAndClean(null);
	}

	/** Reads the file and runs the cleaning steps of the clean profile on it. */
	public void readFileAndClean(FileActionCallback callback) {
		// Reads without allowing uneven samples, and cleans only a file read without errors. A
		// failing clean step becomes an error rather than an exception, and the callback always
		// runs.
		read(true, true, true, false);
		if (!hasErrors()) {
			try {
				clean();
			} catch (Exception e) {
				errors.add("File could not be cleaned: " + e.getMessage());
			}
		}
		if (callback != null)
			callback.doFileAction(this);
	}

	private void clean() throws Exception {
		Log.measurePerformanceMark("Cleaning file " + getContentFilePath());
		// updated is cleared so that fileTransformed ends up true only for changes made by this
		// run.
		boolean wasUpdated = updated;
		updated = false;

		// version: the file is written unwrapped as LAS 2.0
		setVersionValue("VERS", "2.0", "CWLS LOG ASCII STANDARD - VERSION 2.0");
		setVersionValue("WRAP", "NO", "ONE LINE PER DEPTH STEP");

		// curves
		if (Database.isTranslateCurveMnemonics()) {
			for (Curve curve : curvesSection.getRows()) {
				// Depth and time curves keep their mnemonics.
				if (curve.isDepthCurve() || curve.isTimeCurve())
					continue;
				String mnemonic = curve.getMnemonic();
				String description = normalizeCurvesDescription(curve.getDescription());
				String defaultMnemonic = getDefaultCurveMnemonic(mnemonic, curve.getApiCode(), description);
				if (Utilities.isEmpty(defaultMnemonic)) {
					// Unrecognized mnemonics are recorded through the client hook, and the warning
					// is added unless the settings say to ignore them.
					updateCurveMnemonicsTable(mnemonic, curve.getApiCode(), description);
					if (!Database.isIgnoreUnrecognizedCurves()) {
						curve.setWarning(0, "Unrecognized curve mnemonic " + mnemonic);
						curvesSection.flagWarnings();
					}
				}
				else if (!defaultMnemonic.equals(mnemonic)) {
					curve.updateMnemonic(defaultMnemonic);
					// The description is rebuilt from the normalized description and the original
					// mnemonic.
					curve.setDescription(updateCurveDescription(description, mnemonic));
					setUpdated();
				}
			}
		}

		// well information: depth range, step and null value
		String nullText = null;
		try {
			// nullText stays null when the NULL row was missing, so the default just added is not
			// normalized again.
			nullText = wellInfoSection.getNullText();
		} catch (ExceptionDoesNotExist e) {
			// the default NULL is written in, so empty cells still get a value
			WellInfo row = new WellInfo("NULL", "", Database.getDefaultNullValue(), "NULL VALUE", "Missing NULL value");
			wellInfoSection.addData(row);
			wellInfoSection.flagWarnings();
			setUpdated();
		}
		// A NULL text that differs from the configured default is replaced; text equal to the
		// default leaves the row alone.
		if (Database.isNormalizeNulls() && nullText != null && !Database.getDefaultNullValue().equals(nullText)) {
			wellInfoSection.setNullText(Database.getDefaultNullValue());
			setUpdated();
		}
		// This happens only when the first data depth is below zero.
		if (Database.isTrimNegativeStartDepth() && dataSection.hasRows() && dataSection.getDepthStart().signum() < 0) {
			dataSection.removeNegativeDepths();
			setUpdated();
		}
		if (dataSection.hasRows() && !dataSection.isEvenlySampled()) {
			if (Database.isFlagUnevenFiles()) {
				WellInfo step = wellInfoSection.getRow("STEP", true);
				if (step != null) {
					step.setWarning(2, "File is unevenly sampled");
					wellInfoSection.flagWarnings();
				}
			}
			BigDecimal start = dataSection.getDepthStart();
			// Interpolation starts at the smaller of start and stop and uses the data's own step.
			dataSection.interpolate(curvesSection.getRows(), start.min(dataSection.getDepthStop()), dataSection.getDepthStep(), 1.0);
			setUpdated();
		}
		if (dataSection.hasRows()) {
			int precision = dataSection.getDepthPrecision();
			verifyDepth("STRT", dataSection.getDepthStart(), precision);
			verifyDepth("STOP", dataSection.getDepthStop(), precision);
			BigDecimal step = dataSection.getDepthStep();
			// When the data runs from larger to smaller depths, STEP gets the opposite sign to the
			// data step.
			if (dataSection.getDepthStart().compareTo(dataSection.getDepthStop()) > 0)
				step = step.negate();
			verifyDepth("STEP", step, precision);
		}

		// well identity
		normalizeSRVCValue();
		replaceUwiApiValues();
		verifyUWIAPI();

		if (Database.isSortHeaders()) {
			// Sorting touches only the well info and parameter sections; the version, curves, tops
			// and other sections keep their order.
			wellInfoSection.sortRows();
			for (ParametersSection section : parametersSections)
				section.sortRows();
		}
		if (Database.isOrderCurvesAlphabetically() && curvesSection.hasRows()) {
			curvesSection.orderCurvesAlphabetically();
			// Curves and data are reordered together so that each data column still belongs to its
			// curve.
			dataSection.orderCurvesAlphabetically();
			// each curve's data section index follows its data column to the new position
			for (int position = 0; position < curvesSection.getRows().size(); position++)
				curvesSection.getRows().get(position).setDataSectionIndex(position);
			setUpdated();
		}

		fileTransformed = updated;
		// fileTransformed covers only this run, while updated also keeps any earlier flag.
		updated |= wasUpdated;
		// Both hashes are recomputed from the written form, so after clean they describe the file
		// as it will be saved.
		hashHeaders = hashOf(false);
		hashData = hashOf(true);
	}

	private void setVersionValue(String mnemonic, String value, String description) {
		// Used for VERS and WRAP: the row is added when missing, overwritten with the standard
		// description when the value differs ignoring case, and untouched otherwise.
		Version row = versionSection.getRow(mnemonic);
		if (row == null) {
			versionSection.addRow(new Version(mnemonic, value, description));
			setUpdated();
		}
		else if (!value.equalsIgnoreCase(row.getValue())) {
			row.setValue(value);
			row.setDescription(description);
			setUpdated();
		}
	}

	/** A depth header that disagrees with the data is set from the data and flagged. */
	private void verifyDepth(String mnemonic, BigDecimal dataValue, int precision) {
		WellInfo row = wellInfoSection.getRow(mnemonic, true);
		String text = Utilities.format(dataValue, precision);
		if (row == null) {
			// A missing depth row is added with the unit text from getUnitsText, or no unit when
			// that throws, and it is flagged.
			WellInfo added = new WellInfo(mnemonic, unitsOrEmpty(), text, "", "Missing " + mnemonic + " value");
			wellInfoSection.addData(added);
			wellInfoSection.flagWarnings();
			setUpdated();
			return;
		}
		BigDecimal headerValue = Utilities.parseNumber(row.getValue());
		// The comparison is numeric, so 1500 and 1500.00 agree. An unparsable header value counts
		// as a mismatch. Example: STRT 1490 against a data start of 1500 is warned about and set
		// to 1500.
		if (headerValue == null || headerValue.compareTo(dataValue) != 0) {
			row.setWarning(2, mnemonic + " value " + row.getValue() + " does not match the data (" + text + ")");
			row.setValue(text);
			wellInfoSection.flagWarnings();
			setUpdated();
		}
	}

	private String unitsOrEmpty() {
		try {
			return wellInfoSection.getUnitsText();
		} catch (ExceptionDoesNotExist e) {
			return "";
		}
	}

	/** CRC64 of the written headers (false) or data (true). */
	private long hashOf(boolean data) {
		StringWriter buffer = new StringWriter();
		try (BufferedWriter stream = new BufferedWriter(buffer)) {
			// The data hash uses the detected time basis and no column reordering, like a plain
			// write.
			if (data) dataSection.write(stream, null, isTimeBased());
			else writeHeaders(stream);
		} catch (IOException e) {
			// A write failure gives a hash of 0.
			return 0;
		}
		return CRC64.update(0, buffer.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	// -- DLIS, raster and other files ----------------------------------------------------------

	/** Reads the well information of a DLIS file through dlispy; its failure is the file's error. */
	public void readDlis(DaoEntryFile daoEntryFile) {
		clearSections();
		Dlis.DlisInfo info = new Dlis().readDlisFile(getContentFilePath());
		// A non-empty error from the DLIS reader ends the read with that one error and empty
		// sections.
		if (!Utilities.isEmpty(info.error)) {
			errors.add(info.error);
			return;
		}
		// addWellInfo skips empty values, so only the fields the DLIS file holds become rows.
		addWellInfo("UWI", info.uwi, "UNIQUE WELL IDENTIFIER");
		addWellInfo("WELL", info.wellName, "WELL NAME");
		addWellInfo("FLD", info.fieldName, "FIELD NAME");
		addWellInfo("COMP", info.company, "COMPANY");
		addWellInfo("SRVC", info.serviceCompany, "SERVICE COMPANY");
		addWellInfo("RUN", info.run, "RUN NUMBER");
		addWellInfo("DATE", info.date, "DATE");
		addWellInfo("STAT", info.state, "STATE");
		addWellInfo("CNTY", info.county, "COUNTY");
		addWellInfo("LOC", info.location, "LOCATION");
		// The header hash covers the reader's JSON output, and the data hash covers the raw file
		// bytes.
		hashHeaders = CRC64.update(0, info.json.getBytes(StandardCharsets.UTF_8));
		hashData = hashOfContent();
	}

	/** Raster logs (TIF, PDF): the UWI comes from the file name, its calibration from the map. */
	public void readRaster(DaoEntryFile daoEntryFile, HashMap<String, String> calibrations) {
		clearSections();
		addWellInfo("UWI", Utilities.parseOutUwiFromString(contentFile.getName()), "UNIQUE WELL IDENTIFIER");
		// The key is the upper-case file name, matching the keys of getRasterCalibrationFiles;
		// only the calibration file's path is stored, as an ~O line.
		String calibration = calibrations == null ? null : calibrations.get(contentFile.getName().toUpperCase());
		if (calibration != null)
			otherSection.addData(new Other("RASTER CALIBRATION: " + calibration));
		hashHeaders = CRC64.update(0, contentFile.getName().getBytes(StandardCharsets.UTF_8));
		hashData = hashOfContent();
	}

	/**
	 * Calibration files beside the content file, keyed by the upper-case name of the raster file
	 * they calibrate ("LOG.TIF.CAL" or "LOG.CAL" calibrates "LOG.TIF").
	 */
	public HashMap<String, String> getRasterCalibrationFiles() {
		HashMap<String, String> calibrations = new HashMap<>();
		File[] files = contentFile.getAbsoluteFile().getParentFile().listFiles();
		// listFiles returns null when the directory can't be listed, and an empty map results.
		if (files == null)
			return calibrations;
		for (File file : files) {
			String name = file.getName().toUpperCase();
			if (!name.endsWith(".CAL"))
				continue;
			// LOG.CAL has no dot left after removing ".CAL", so it is registered for LOG.TIF,
			// LOG.TIFF and LOG.PDF; LOG.TIF.CAL is registered only for LOG.TIF. When two files
			// give the same key, the later put wins.
			String raster = name.substring(0, name.length() - 4);
			if (raster.indexOf('.') < 0)
				for (String extension : new String[] {".TIF", ".TIFF", ".PDF"})
					calibrations.put(raster + extension, file.getPath());
			else
				calibrations.put(raster, file.getPath());
		}
		return calibrations;
	}

	/** Files of the "other" extensions: only the name and, if asked, the content are hashed. */
	public void readOtherFile(DaoEntryFile daoEntryFile, boolean calcHashData) {
		clearSections();
		hashHeaders = CRC64.update(0, contentFile.getName().getBytes(StandardCharsets.UTF_8));
		// Without calcHashData, hashData keeps its previous value, since clearSections does not
		// reset it.
		if (calcHashData)
			hashData = hashOfContent();
	}

	private void addWellInfo(String mnemonic, String value, String description) {
		if (!Utilities.isEmpty(value))
			wellInfoSection.addData(new WellInfo(mnemonic, "", value, description));
	}

	private long hashOfContent() {
		try {
			// The whole file is read into memory for hashing, and a read failure gives 0.
			return CRC64.update(0, Files.readAllBytes(contentFile.toPath()));
		} catch (IOException e) {
			return 0;
		}
	}

	// -- writing ----------------------------------------------------------------------------

	public void write(File file, boolean logProcessing) throws IOException {
		write(file, null, logProcessing);
	}

	public void write(File file, List<Integer> curveDataColumnIndicies, boolean logProcessing) throws IOException {
		if (logProcessing)
			Log.measurePerformanceMark("Writing file " + file.getPath());
		// Uses ISO-8859-1, the same charset that read decodes with.
		try (BufferedWriter stream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.ISO_8859_1))) {
			write(stream, curveDataColumnIndicies, null);
		}
	}

	/** Writes the file and hands it to fileOwner, as the daemon does for the files it cleans. */
	public void write(File file, boolean logProcessing, String fileOwner) throws IOException {
		write(file, logProcessing);
		if (!Utilities.isEmpty(fileOwner)) try {
			// Ownership is set only when a name is given; lookup or change failures are logged and
			// the written file is kept.
			Utilities.setFileOwner(file, file.toPath().getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(fileOwner));
		} catch (IOException | UnsupportedOperationException e) {
			LASExplorer.logException(e);
		}
	}

	/**
	 * Writes all sections as LAS 2.0; curveDataColumnIndicies orders the data columns (null: as
	 * read), isTimeBasedFile null means a file whose first curve is TIME.
	 */
	public void write(BufferedWriter stream, List<Integer> curveDataColumnIndicies, Boolean isTimeBasedFile) throws IOException {
		writeHeaders(stream);
		// The headers come first, then the ~A section; a null flag is resolved by isTimeBased.
		dataSection.write(stream, curveDataColumnIndicies, isTimeBasedFile == null ? isTimeBased() : isTimeBasedFile);
		// Flushed because the stream may belong to the caller and stay open.
		stream.flush();
	}

	private void writeHeaders(BufferedWriter stream) throws IOException {
		boolean timeBased = isTimeBased();
		versionSection.write(stream);
		wellInfoSection.write(stream, timeBased);
		curvesSection.write(stream);
		for (ParametersSection section : parametersSections)
			section.write(stream);
		// ~Tops is written before ~O, and the header hash taken after clean depends on this order.
		topsSection.write(stream);
		otherSection.write(stream);
	}

	private boolean isTimeBased() {
		List<Curve> curves = curvesSection.getRows();
		// A file with no curves counts as depth-based.
		return !curves.isEmpty() && curves.get(0).isTimeCurve();
	}
}
