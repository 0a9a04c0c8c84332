/*
 * Holds the rows of a well information section, each with a mnemonic, units, value and
 * description, and writes them out as aligned text. As addData appends a row, it widens four
 * running column widths so the writer can line up every row. Named getters look up a row by
 * mnemonic and cache its value in a field. The widths are transient and readObject rebuilds them
 * from the rows. dispose nulls the row list, so no method that reads the rows may be called after
 * it.
 */
package com.ixlebex.ascii.data;

import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class WellInfoSection extends Section {

	private static final long serialVersionUID = -9014088686600066571L;

	private static final String MNEMONIC_HEADER = "MNEM";
	private static final String UNIT_HEADER = "UNIT";
	private static final String VALUE_HEADER = "VALUE/NAME";
	private static final String DESCRIPTION_HEADER = "DESCRIPTION";

	/**
	 * Rows in insertion order; duplicate mnemonics are all kept and written, but lookups return
	 * only the first match.
	 */
	private List<WellInfo> sectionRows;

	// Lazy loaded values
	private String nullValue;
	/**
	 * Each cache stays null until a lookup finds its row, so a missing row is searched for again
	 * on every call. Once set, a cache is not refreshed when rows are added later; only setUWI and
	 * setStep overwrite theirs.
	 */
	private String wellValue;
	private String locationValue;
	private String uwiValue;
	private String startValue;
	private String stopValue;
	private String unitsValue;
	private String stepValue;
	private String fieldValue;
	private String countryValue;
	private String provinceValue;

	/**
	 * These are transient, so a deserialized section recomputes them in readObject from the header
	 * lengths and the rows.
	 */
	private transient int mnemonicMaxWidth;
	private transient int unitMaxWidth;
	private transient int valueMaxWidth;
	private transient int descriptionMaxWidth;

	/**
	 * Widths start at the header lengths (4, 4, 10 and 11) so a header is never wider than its
	 * column, even when every row is shorter.
	 */
	public WellInfoSection(LASFile lasFile) {
		super(lasFile);
		this.mnemonicMaxWidth = MNEMONIC_HEADER.length();
		this.unitMaxWidth = UNIT_HEADER.length();
		this.valueMaxWidth = VALUE_HEADER.length();
		this.descriptionMaxWidth = DESCRIPTION_HEADER.length();
		this.sectionRows = new ArrayList<WellInfo>();
	}

	/**
	 * After default deserialization the transient widths are zero, so they are rebuilt the same
	 * way addData builds them, starting from the header lengths.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.mnemonicMaxWidth = MNEMONIC_HEADER.length();
		this.unitMaxWidth = UNIT_HEADER.length();
		this.valueMaxWidth = VALUE_HEADER.length();
		this.descriptionMaxWidth = DESCRIPTION_HEADER.length();
		if (this.sectionRows != null) {
			for (WellInfo rowInfo : this.sectionRows) {
				this.mnemonicMaxWidth = Math.max(this.mnemonicMaxWidth, rowInfo.getMnemonic().length());
				this.unitMaxWidth = Math.max(this.unitMaxWidth, rowInfo.getUnits().length());
				// The extra 1 matches the value width rule in addData, so a restored section
				// writes the same layout as the one it was saved from.
				this.valueMaxWidth = Math.max(this.valueMaxWidth, rowInfo.getValue().length() + 1);
				this.descriptionMaxWidth = Math.max(this.descriptionMaxWidth, rowInfo.getDescription().length());
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();

		if (sectionRows != null) {
			sectionRows.clear();
		}

		this.sectionRows = null;
	}

	/**
	 * A row whose value is "1500.25" (7 characters) needs width 8, which is below the header width
	 * of 10, so valueMaxWidth stays 10. A longer 12 character value would raise it to 13.
	 */
	public void addData(WellInfo rowInfo) {
		this.sectionRows.add(rowInfo);
		if (rowInfo.hasWarnings()) {
			this.flagWarnings();
		}
		// Maintain width for formatter
		String mnemonic = rowInfo.getMnemonic();
		int mnemonicWidth = mnemonic.length();
		if (mnemonicWidth > this.mnemonicMaxWidth) {
			this.mnemonicMaxWidth = mnemonicWidth;
		}

		int unitWidth = rowInfo.getUnits().length();
		if (unitWidth > this.unitMaxWidth) {
			this.unitMaxWidth = unitWidth;
		}
		int valueWidth = rowInfo.getValue().length() + 1; // Allow for space
															// prior to
															// description
		if (valueWidth > this.valueMaxWidth) {
			this.valueMaxWidth = valueWidth;
		}
		int descriptionWidth = rowInfo.getDescription().length();
		if (descriptionWidth > this.descriptionMaxWidth) {
			this.descriptionMaxWidth = descriptionWidth;
		}
	}

	@Override
	public boolean hasData() {
		boolean hasData = this.getData().size() > 0;
		return (hasData);
	}

	@Override
	public List<WellInfo> getData() {
		return (this.sectionRows);
	}

	/**
	 * Linear search that ignores case, so "uwi" finds a "UWI" row. Returns the first match, or
	 * null when no row has that mnemonic.
	 */
	public WellInfo getData(String mnemonic) {
		WellInfo targetWell = null;
		for (WellInfo wellInfo : this.getData()) {
			String wellMnemonic = wellInfo.getMnemonic();
			if (wellMnemonic.equalsIgnoreCase(mnemonic)) {
				targetWell = wellInfo;
				break;
			}
		}
		return (targetWell);
	}

	public String getNullValue() {
		if (this.nullValue == null) {
			WellInfo wellInfo = this.getData("NULL");
			if (wellInfo != null) {
				this.nullValue = wellInfo.getValue();
			}
		}
		return (this.nullValue);
	}

	public String getUWI() {
		if (this.uwiValue == null) {
			WellInfo wellInfo = this.getData("UWI");
			if (wellInfo != null) {
				this.uwiValue = wellInfo.getValue();
			}
		}
		return (this.uwiValue);
	}

	/**
	 * Writes index 2 of the row, when one exists, and always sets the cache, so getUWI returns the
	 * new value even when the section has no UWI row.
	 */
	public void setUWI(String uwi) {
		WellInfo wellInfo = this.getData("UWI");
		if (wellInfo != null) {
			wellInfo.setValueAt(2, uwi);
		}
		this.uwiValue = uwi;
	}

	public String getLocation() {
		if (this.locationValue == null) {
			WellInfo wellInfo = this.getData("LOC");
			if (wellInfo != null) {
				this.locationValue = wellInfo.getValue();
			}
		}
		return (this.locationValue);
	}

	public String getCountry() {
		if (this.countryValue == null) {
			WellInfo wellInfo = this.getData("CTRY");
			if (wellInfo != null) {
				this.countryValue = wellInfo.getValue();
			}
		}
		return (this.countryValue);
	}

	public String getProvince() {
		if (this.provinceValue == null) {
			WellInfo wellInfo = this.getData("PROV");
			if (wellInfo != null) {
				this.provinceValue = wellInfo.getValue();
			}
		}
		return (this.provinceValue);
	}

	public String getField() {
		if (this.fieldValue == null) {
			WellInfo wellInfo = this.getData("FLD");
			if (wellInfo != null) {
				this.fieldValue = wellInfo.getValue();
			}
		}
		return (this.fieldValue);
	}

	public String getWell() {
		if (this.wellValue == null) {
			WellInfo wellInfo = this.getData("WELL");
			if (wellInfo != null) {
				this.wellValue = wellInfo.getValue();
			}
		}
		return (this.wellValue);
	}

	public String getStart() {
		if (this.startValue == null) {
			WellInfo wellInfo = this.getData("STRT");
			if (wellInfo != null) {
				this.startValue = wellInfo.getValue();
			}
		}
		return (this.startValue);
	}

	public String getStop() {
		if (this.stopValue == null) {
			WellInfo wellInfo = this.getData("STOP");
			if (wellInfo != null) {
				this.stopValue = wellInfo.getValue();
			}
		}
		return (this.stopValue);
	}

	public String getStep() {
		if (this.stepValue == null) {
			WellInfo wellInfo = this.getData("STEP");
			if (wellInfo != null) {
				this.stepValue = wellInfo.getValue();
			}
		}
		return (this.stepValue);
	}
	/**
	 * Same pattern as setUWI: the row is updated only if present, but the cache is always set.
	 */
	public void setStep(String step) {
		WellInfo wellInfo = this.getData("STEP");
		if (wellInfo != null) {
			wellInfo.setValueAt(2, step);
		}
		this.stepValue = step;
	}

	/**
	 * The units come from the STRT row, not from a row of their own.
	 */
	public String getUnits() {
		if (this.unitsValue == null) {
			WellInfo wellInfo = this.getData("STRT");
			if (wellInfo != null) {
				this.unitsValue = wellInfo.getUnits();
			}
		}
		return (this.unitsValue);
	}

	/**
	 * Writes nothing for an empty section. Otherwise it writes, in order, a blank line, the
	 * section title, a centred header line, a dashed line, the kept comments and then one line per
	 * row.
	 */
	public void write(BufferedWriter stream, boolean useDOSTerminator) throws IOException {
		if (!this.hasData()) {
			return;
		}
		String eol = useDOSTerminator ? "\r\n" : "\n";
		stream.write(eol);
		stream.write("~Well Information Section");
		stream.write(eol);
		// The leading "#" takes the same single column that the leading space takes in each data
		// row, so the header columns sit over the data columns.
		stream.write("#");
		Utilities.writeAlignedCenter(stream, this.mnemonicMaxWidth, MNEMONIC_HEADER);
		stream.write(" ");

		Utilities.writeAlignedCenter(stream, this.unitMaxWidth, UNIT_HEADER);
		stream.write(" ");

		Utilities.writeAlignedCenter(stream, this.valueMaxWidth, VALUE_HEADER);
		// The three spaces match the width of " : ", which each data row writes between the value
		// and the description.
		stream.write("   "); // Add 3 spaces before description

		Utilities.writeAlignedCenter(stream, this.descriptionMaxWidth, DESCRIPTION_HEADER);
		stream.write(eol);

		stream.write("#");
		Utilities.writeSeparator(stream, this.mnemonicMaxWidth);
		stream.write(" ");

		Utilities.writeSeparator(stream, this.unitMaxWidth);
		stream.write(" ");

		Utilities.writeSeparator(stream, this.valueMaxWidth);
		stream.write("   "); // Add 3 spaces before description

		Utilities.writeSeparator(stream, this.descriptionMaxWidth);
		stream.write(eol);

		// Write out comments
		List<String> comments = this.getComments();
		for (String comment : comments) { // These are the original comments
			// Comments that start with dashes or with MNEM (in any case) repeat the separator and
			// header lines written above, so they are skipped to avoid writing them twice.
			if (comment.startsWith("---")) { // Don't add these..
				continue; // Already added
			}
			if (comment.toUpperCase().startsWith("MNEM")) {
				continue; // Header already written
			}
			stream.write("#");
			stream.write(comment);
			stream.write(eol);
		}

		// Each row is written as space, mnemonic right-aligned, ".", units left-aligned, space,
		// value right-aligned, " : ", then the description with no padding.
		for (WellInfo wellInfo : this.sectionRows) {
			stream.write(" "); // Initial delimiter
			Utilities.writeAlignedRight(stream, this.mnemonicMaxWidth, wellInfo.getMnemonic());
			stream.write(".");

			Utilities.writeAlignedLeft(stream, this.unitMaxWidth, wellInfo.getUnits());
			stream.write(" ");

			Utilities.writeAlignedRight(stream, this.valueMaxWidth, wellInfo.getValue());
			stream.write(" : ");

			stream.write(wellInfo.getDescription());
			stream.write(eol);
		}
	}

}
