package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.Header;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONObject;

/*******************************************************************************
* Class implements data model for "Parameter data" table of LAS file,
* i.e. defines structure and fill the values of parameter rows.
******************************************************************************/
public class ParametersSection extends Section {
	private static final long serialVersionUID = 7556723567884932134L;
	private static final String MNEMONIC_HEADER = "MNEM";
	private static final String UNIT_HEADER = "UNIT";
	private static final String VALUE_HEADER = "VALUE/NAME";
	private static final String DESCRIPTION_HEADER = "DESCRIPTION";
	/**
	 * Column widths start at the header label lengths so each header label always fits its column;
	 * "VALUE/NAME" gives the value column a starting width of 10.
	 */
	private int mnemonicMaxWidth = MNEMONIC_HEADER.length();
	private int unitMaxWidth = UNIT_HEADER.length();
	private int valueMaxWidth = VALUE_HEADER.length();
	private int descriptionMaxWidth = DESCRIPTION_HEADER.length();
	private String intervalStart;
	private String intervalStop;
	private WindowFind guiPro = null;
	private JSONObject cleanProfile_json = null;
	
	
	// Contains parameter rows for current LAS section and each Parameter row is separate object 
	private LinkedHashMap<String, Parameter> sectionRows = new LinkedHashMap<>();
	
	
	/*
	 * PUBLIC STATIC SECTION
	 */
	/***************************************************************************
    * Initialize and return clone of an instance
    *
    * @param source    - Object intended for cloning
    * @param lasFile   - LASFile object containing the section
    **************************************************************************/
	public static ParametersSection create(ParametersSection source, LASFile lasFile) {
		// A null source gives null, not an empty section.
		return (source == null) ? null : new ParametersSection(lasFile).become(source);
	}
	
	
	/*
	 * PUBLIC SECTION
	 */
	/***************************************************************************
     * Constructor. Initialize empty data model table.
     *
     * @param lasFile   - LASFile object containing the section
     **************************************************************************/
	public ParametersSection(LASFile lasFile) {
		super(lasFile);
	}

	/***************************************************************************
    * set clean Profile json for quick searching
    *
    **************************************************************************/
	public void setCleanProfileJson(JSONObject cleanProfile_json) {
		// The finder singleton is fetched once and kept for later alias lookups in getRow.
		if (guiPro==null)
			guiPro=WindowFind.getSingleton();
		this.cleanProfile_json=cleanProfile_json;
	}
	/***************************************************************************
	 * Dispose current object from memory.
	 **************************************************************************/
	@Override
	public void dispose() {
		super.dispose();

		// The base class drops the comments first; the row map is emptied but kept, so getRows
		// still returns an empty list after dispose.
		this.sectionRows.clear();
	}
	
	/***************************************************************************
	 * Edit current instance to make its the same as one provided
	 *
	 * @param source - object to be cloned.
	 **************************************************************************/
	public ParametersSection become(ParametersSection source) {
		// The base class copies the file link, the comments and the section warning flag.
		super.become(source);
		
		this.mnemonicMaxWidth = source.mnemonicMaxWidth;
		this.unitMaxWidth = source.unitMaxWidth;
		this.valueMaxWidth = source.valueMaxWidth;
		this.descriptionMaxWidth = source.descriptionMaxWidth;
		this.intervalStart = source.intervalStart;
		this.intervalStop = source.intervalStop;
		
		// Copy all available rows to newly created section
		if (source.sectionRows != null) {
			// Each row is a new Parameter filled from the source row, so the two sections never
			// share row objects.
			this.sectionRows = new LinkedHashMap<String, Parameter>();
			for (String rowName : source.sectionRows.keySet()) {
				Parameter row = source.sectionRows.get(rowName);
				this.sectionRows.put(rowName, new Parameter().become(row));
			}
		}
		return this;
	}
	
	/***************************************************************************
	 * Function returns start depth from interval information
	 * 
	 * @return  - Start depth of interval information
	 **************************************************************************/
	public String getIntervalStart() {
		return intervalStart;
	}
	
	/***************************************************************************
	 * Store interval value (start depth) of parameter file section
	 * 
	 * @param intValue  - Depth value to be stored
	 **************************************************************************/
	public void setIntervalStart(String intValue) {
		this.intervalStart = intValue;
	}
	
	/***************************************************************************
	 * Function returns end depth from interval information
	 * 
	 * @return  - End depth of interval information from parameters file section
	 **************************************************************************/
	public String getIntervalStop() {
		return intervalStop;
	}
	
	/***************************************************************************
	 * Store interval value (end depth) of parameter file section
	 * 
	 * @param intValue  - Depth value to be stored
	 **************************************************************************/
	public void setIntervalStop(String intValue) {
		this.intervalStop = intValue;
	}
	
	/***************************************************************************
     * Adds row of information to current section. It also updates the column
     * widths used when the section is written.
     *
     * @param rowInfo  - Row of parameter information to be added to the section
     **************************************************************************/
	public void addData(Parameter rowInfo) {
		// Adds current row to plug row into table structure.
		// row mnemonic will serve as unique key  
		String mnemonic = rowInfo.getMnemonic();
		// A repeated mnemonic replaces the earlier row but keeps that row's original position,
		// because LinkedHashMap keeps insertion order on re-insert.
		sectionRows.put(mnemonic, rowInfo);
		
		if (rowInfo.hasWarnings())
			flagWarnings();
		// If given mnemonic is longer update the length of mnemonics for parameter section
		int mnemonicWidth = mnemonic.length();
		// Widths only ever grow, here and on removal, so a column keeps the width of the longest
		// value it ever held.
		if (mnemonicWidth > mnemonicMaxWidth)			
			mnemonicMaxWidth = mnemonicWidth;
		
		// If given data unit is longer update the length of data units for parameter section
		int unitWidth = rowInfo.getUnit().length();
		if (unitWidth > unitMaxWidth)
			unitMaxWidth = unitWidth;
		
		// If given value is longer update the length of values for parameter section
		int valueWidth = rowInfo.getValue().length();
		if (valueWidth > valueMaxWidth)
			valueMaxWidth = valueWidth + 1;
		
		// If given description is longer update the length of descriptions for parameter section
		int descriptionWidth = rowInfo.getDescription().length();
		if (descriptionWidth > descriptionMaxWidth)			
			descriptionMaxWidth = descriptionWidth;
	}
	
	/***************************************************************************
	 * Remove data from the parameter file.
	 * 
	 * @param mnemonic - Mnemonic of the parameter row to be removed
	 **************************************************************************/
	public void removeData(String mnemonic) {
		// Column widths are left unchanged here.
		sectionRows.remove(mnemonic);
	}
	
	/***************************************************************************
     * Indicates whether information is present in the section
     *
     * @return true  - Informational records are present
     *         false - Informational records are absent
     **************************************************************************/
	@Override
	public boolean hasRows() {
		boolean hasData = (this.getRows().size() > 0);
		
		return hasData;
	}
	
	/***************************************************************************
     * Function sorts rows of current object by mnemonic names in ascending order
     *
     **************************************************************************/
	public void sortRows() {
		
		if (sectionRows == null)
			return;
		
		// Sort by mnemonic names by natural ordering (using TreeMap)
		Map<String, Parameter> sortedRows = new TreeMap<String, Parameter>(sectionRows);

		// Replace current map with sorted set of values
		sectionRows = new LinkedHashMap<String, Parameter>(sortedRows);
	}
	
	/***************************************************************************
     * Return list of rows contained in section
     *
     * @return List of data rows located in current section
     **************************************************************************/
	@Override
	public List<Parameter> getRows() {
		// The list is a new copy; adding to or removing from it does not change the section.
		return new ArrayList<>(sectionRows.values());
	}
	
	/***************************************************************************
     * Return row with given mnemonic, or a row whose mnemonic is a known alias
     * of it
     *
     * @param mnemonic - Mnemonic to search for
     *
     * @return Matching row, or null if none found
     **************************************************************************/
	public Parameter getRow(String mnemonic) {
		// The exact mnemonic is tried first; the slower alias search runs only when it misses.
		Parameter targetData = sectionRows.get(mnemonic);
		if (targetData==null) { // quick method do not find any matched mnemonic, so lets do full search				
			if (guiPro==null)
				guiPro=WindowFind.getSingleton();
			
			// cleanProfile_json is still null here if setCleanProfileJson was never called.
			Header header = guiPro.Database_getHeaderSettingByMnemonicAlias(mnemonic, cleanProfile_json);
			if (header!=null) 		
			{
				// take the first row whose mnemonic is an alias of the found header
				for (Parameter row : this.sectionRows.values())	{
					String rowMnemonic = row.getMnemonic();
					if (header.hasMnemonicAlias(rowMnemonic)) {
						targetData = row;
						break;
					}					
				}			
			}
		}
		return targetData;
	}
	
	/***************************************************************************
     * Return first row matching one of the given mnemonics
     *
     * @param arrMne - Mnemonics to search for, in order
     *
     * @return Matching row, or null if none found
     **************************************************************************/
	public Parameter getRow2(String[] arrMne) {
		Parameter targetData = null;
		// Mnemonics are tried in array order and the first hit wins; there is no alias search
		// here, and an empty array gives null.
		for(String element : arrMne) {
			targetData = sectionRows.get(element );
			if (targetData != null) break;
	    }
		
		return targetData;
	}
	
	/***************************************************************************
     * Execute s action for each row in current section.
     *
     * @param action - Action to perform
     **************************************************************************/
	public void doForEachRow(DoForEachAction action) {
		// The action must not add or remove rows of this section, or the iteration throws
		// ConcurrentModificationException.
		for (Parameter row : this.sectionRows.values())
			action.doAction(row);
	}
	
	/***************************************************************************
     * Write all collected data to provided output stream in accordance with 
     * the required LAS file format.
     *
     * @param stream  - Output stream to save rows of information
     **************************************************************************/
	public void write(BufferedWriter stream) throws IOException {
		// Stop further processing if no section data available
		if (!hasRows())
			return;
		
		// Draw block table header and record labels row
		stream.write("#\r\n");
		// Header lines start with "#" so they read as comments; this shifts every header column
		// one character right of the data rows below it.
		stream.write("#");
		// Mnemonic header is center-aligned
		Utilities.writeAlignedCenter(stream, mnemonicMaxWidth, MNEMONIC_HEADER);
		// One space here matches the "." written after the mnemonic in data rows.
		stream.write(" ");
		// Unit header is center-aligned
		Utilities.writeAlignedCenter(stream, unitMaxWidth, UNIT_HEADER);
		stream.write(" ");
		// Value header is center-aligned
		Utilities.writeAlignedCenter(stream, valueMaxWidth, VALUE_HEADER);
		// Three spaces here match the three characters of " : " after the value in data rows, so
		// the description column stays under its header.
		stream.write("   ");
		// Description header is center-aligned
		Utilities.writeAlignedCenter(stream, descriptionMaxWidth, DESCRIPTION_HEADER);
		stream.write("\r\n");

		stream.write("#");
		// Separator below mnemonic header
		Utilities.writeSeparator(stream, mnemonicMaxWidth);
		stream.write(" ");
		// Separator below unit header
		Utilities.writeSeparator(stream, unitMaxWidth);
		stream.write(" ");
		// Separator below value header
		Utilities.writeSeparator(stream, valueMaxWidth);
		stream.write("   ");
		// Separator below description header
		Utilities.writeSeparator(stream, descriptionMaxWidth);
		stream.write("\r\n");

		// Output all comments for this section
		for (String comment : getComments())
		{
			// Only the local copy is trimmed; the stored comments keep their spacing.
			comment = comment.trim();
			
			// Skip comment with section table format
			if (comment.startsWith("---"))
				continue;
			
			// Skip comment with table header labels
			if (comment.toUpperCase().startsWith("MNEM"))
				continue;
			
			// Output other standard comments
			stream.write("#");
			stream.write(" ");

			stream.write(comment);
			stream.write("\r\n");
		}

		// Draw section title and interval start-stop depth values (if required)
		stream.write("~PARAMETER INFORMATION SECTION");
		// The interval is added only when at least one bound is set, and a missing bound is
		// written as UNKNOWN; start "100" with no stop gives " (Depth Interval: 100-UNKNOWN)".
		if (!Utilities.isEmpty(intervalStart) || !Utilities.isEmpty(intervalStop)) {
			stream.write(" (Depth Interval: ");
			stream.write(Utilities.isEmpty(intervalStart) ? "UNKNOWN" : intervalStart);
			stream.write("-");
			stream.write(Utilities.isEmpty(intervalStop) ? "UNKNOWN" : intervalStop);
			stream.write(")");
		}
		stream.write("\r\n");

		// Draw all rows of current parameter file section
		for (Parameter parameter : this.sectionRows.values()) {
			// Each row is mnemonic, ".", unit, value and ": description", in the stored row order
			// and ending in CRLF like every other line.
			Utilities.writeAlignedLeft(stream, mnemonicMaxWidth, parameter.getMnemonic());
			stream.write(".");

			Utilities.writeAlignedLeft(stream, unitMaxWidth, parameter.getUnit());
			stream.write(" ");

			// Values are right-aligned, unlike mnemonic and unit.
			Utilities.writeAlignedRight(stream, valueMaxWidth, parameter.getValue());
			stream.write(" : ");

			stream.write(parameter.getDescription());
			stream.write("\r\n");
		}
	}
	
	/*
	 * INTERFACES AND INNER CLASSES
	 */
	/***************************************************************************
     * Interface describes operation which takes section row as an input parameter
     **************************************************************************/
	public interface DoForEachAction {
		/***********************************************************************
		 * Perform desired action
		 *
		 * @param rowInfo - information to be processed
		 **********************************************************************/
	    void doAction(Parameter rowInfo);
	}
}
