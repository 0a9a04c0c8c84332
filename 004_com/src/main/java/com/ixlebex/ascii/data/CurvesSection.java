package com.ixlebex.ascii.data;

import com.amazonaws.util.StringUtils;
import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CurvesSection extends Section {
	private static final long serialVersionUID = -1771152264882260583L;

	private static final String MNEMONIC_HEADER = "MNEM";
	private static final String UNIT_HEADER = "UNIT";
	private static final String API_CODE_HEADER = "API CODES";
	private static final String DESCRIPTION_HEADER = "DESCRIPTION";

	private List<Curve> sectionRows;
	/** The maximum mnemonic width */
	private int mnemonicMaxWidth;
	/** The maximum unit width */
	private int unitMaxWidth;
	/** The maximum API code width */
	private int apiCodeMaxWidth;
	/** The maximum description width */
	private int descriptionMaxWidth;

	 /**
	  * Creates a new instance of <code>CurvesSection</code>.
	  *
	  * @param lasFile The <code>LASFile</code> within which the section exists.
	  */
	public CurvesSection(LASFile lasFile) {
		super(lasFile);
		// Each width starts at its header's length, so columns are never narrower than their
		// headers: 4, 4, 9 and 11.
		mnemonicMaxWidth = MNEMONIC_HEADER.length();
		unitMaxWidth = UNIT_HEADER.length();
		apiCodeMaxWidth = API_CODE_HEADER.length();
		descriptionMaxWidth = DESCRIPTION_HEADER.length();
		sectionRows = new ArrayList<Curve>();
	}

	/**
	 * After this, sectionRows is null. Only getNumCurves checks for that; the other methods would
	 * throw NullPointerException.
	 */
	public void dispose() {
		super.dispose();
		if (sectionRows != null)
			sectionRows.clear();
		sectionRows = null;
	}

	 /**
	  * Add a <CODE>Curve</CODE> to this section.
	  *
	  * @param rowInfo The <CODE>Curve</CODE> that is to be added.
	  */
	public void addData(Curve rowInfo) {
		sectionRows.add(rowInfo);
		if (rowInfo.hasWarnings())
			flagWarnings();
		
		int mnemonicWidth = rowInfo.getMnemonic().length();
		if (mnemonicWidth > mnemonicMaxWidth)
			mnemonicMaxWidth = mnemonicWidth;
		int unitWidth = rowInfo.getUnits().length();
		if (unitWidth > unitMaxWidth)
			unitMaxWidth = unitWidth;
		// API code width counts one extra character. A 3-character code gives 4, which stays below
		// the starting width of 9.
		int apiCodeWidth = rowInfo.getApiCode().length() + 1;
		if (apiCodeWidth > apiCodeMaxWidth)
			apiCodeMaxWidth = apiCodeWidth;
		// This width is only used for the header and separator. Row descriptions are written
		// unpadded.
		int descriptionWidth = rowInfo.getDescription().length();
		if (descriptionWidth > descriptionMaxWidth)
			descriptionMaxWidth = descriptionWidth;
	}

	 /**
	  * Does this <CODE>CurvesSection</CODE> contain any data?
	  *
	  * @return true if this <CODE>CurvesSection</CODE> contains any data.
	  */
	public boolean hasData() {
		final boolean hasData = getData().size() > 0;
		return hasData;
	}

	 /**
	  * Get the number of <CODE>Curve</CODE>'s in this <CODE>CurvesSection</CODE>,
	  * not counting the first one.
	  *
	  * @return The number of <CODE>Curve</CODE>'s in this <CODE>CurvesSection</CODE> minus one, never below zero.
	  */
	public int getNumCurves() {
		// The first curve is not counted. Five curves give 4, and an empty or disposed section
		// gives 0 rather than -1.
		int numCurves = 0;
		if (sectionRows != null)
			numCurves = sectionRows.size() - 1;
		if (numCurves < 0)
			numCurves = 0;
		return numCurves;
	}

	 /**
	  * Get the list of <CODE>Curve</CODE>'s in this <CODE>CurvesSection</CODE>.
	  *
	  * @return The list of <CODE>Curve</CODE>'s in this <CODE>CurvesSection</CODE>.
	  */
	public List<Curve> getData() {
		return sectionRows;
	}

	 /**
	  * Get the <CODE>Curve</CODE> corresponding to <CODE>mnemonic</CODE>.
	  *
	  * @param mnemonic The mnemonic of the requested <CODE>Curve</CODE>.
	  * @return The <CODE>Curve</CODE> corresponding to <CODE>mnemonic</CODE> or <CODE>null</CODE>.
	  */
	public Curve getCurve(String mnemonic) {
		Curve targetCurve = null;
		for (final Curve curve : sectionRows) {
			final String curveMnemonic = curve.getMnemonic();
			// The match ignores case and the first match wins. A null mnemonic never matches, so
			// the result is null.
			if (curveMnemonic.equalsIgnoreCase(mnemonic)) {
				targetCurve = curve;
				break;
			}
		}
		return targetCurve;
	}

	 /**
	  * Get the curve index for the given <CODE>mnemonic</CODE>.
	  *
	  * @param mnemonic The mnemonic of the requested <CODE>Curve</CODE>'s index.
	  * @return The index of the <CODE>Curve</CODE> corresponding to
	  *         <CODE>mnemonic</CODE> or -1.
	  */
	public int getCurveIndex(String mnemonic) {
		int curveIndex = -1;
		for (int i = 0; i < sectionRows.size(); ++i) {
			final String name = sectionRows.get(i).getMnemonic();
			if (name.equalsIgnoreCase(mnemonic)) {
				curveIndex = i;
				break;
			}
		}
		return curveIndex;
	}

	 /**
	  * Write this section (i.e. ~Curve Information Section) to the
	  * <CODE>BufferedWriter</CODE>.
	  *
	  * @param stream This <CODE>BufferedWriter</CODE> will have the section written to it.
	  * @param useDOSTerminator If true each line will be terminated with CR/LF, otherwise only LF will be used.
	  * @throws IOException
	  */
	public void write(BufferedWriter stream, boolean useDOSTerminator) throws IOException {

		// Do not write sections that have no data.
		if (!hasData())
			return;

		final String eol = useDOSTerminator ? "\r\n" : "\n";

		// Fill up curveDataColumnIndicies in their natural order.
		final int numCurves = sectionRows.size();
		// This is an identity mapping, so rows are written in insertion order.
		List<Integer> curveDataColumnIndicies = new ArrayList<Integer>(numCurves);
		for (int i = 0; i < numCurves; ++i)
			curveDataColumnIndicies.add(i);

		// Write the Curve Information Section header.
		stream.write(eol);
		stream.write("~Curve Information Section");
		stream.write(eol);
		// The header, the separator and the data rows all use the same column widths and gaps. The
		// "   " before the description matches the " : " in each row, so the columns line up.
		stream.write("#");
		Utilities.writeAlignedCenter(stream, mnemonicMaxWidth, MNEMONIC_HEADER);
		stream.write(" ");
		Utilities.writeAlignedCenter(stream, unitMaxWidth, UNIT_HEADER);
		stream.write(" ");
		Utilities.writeAlignedCenter(stream, apiCodeMaxWidth, API_CODE_HEADER);
		stream.write("   ");
		Utilities.writeAlignedCenter(stream, descriptionMaxWidth, DESCRIPTION_HEADER);
		stream.write(eol);
		stream.write("#");
		Utilities.writeSeparator(stream, mnemonicMaxWidth);
		stream.write(" ");
		Utilities.writeSeparator(stream, unitMaxWidth);
		stream.write(" ");
		Utilities.writeSeparator(stream, apiCodeMaxWidth);
		stream.write("   ");
		Utilities.writeSeparator(stream, descriptionMaxWidth);
		stream.write(eol);

		// Write all comments, skipping any comment lines that are not expected
		// for this section.
		for (final String comment : getComments()) {
			// Stored separator lines and old column-header lines are dropped, because the header
			// above is regenerated. Keeping them would write it twice.
			if (comment.startsWith("---") == true ||
				comment.toUpperCase().startsWith(MNEMONIC_HEADER) == true)
				continue;
			stream.write("#");
			stream.write(comment);
			stream.write(eol);
		}

		// Write the Curve metadata, one line per Curve.
		for (int i = 0; i < sectionRows.size(); ++i) {
			final int curveIndex = curveDataColumnIndicies.get(i);
			final Curve curve = sectionRows.get(curveIndex);
			stream.write(" ");
			// The mnemonic is right-aligned so that the '.' sits right after it, and the unit is
			// left-aligned against the '.'.
			Utilities.writeAlignedRight(stream, mnemonicMaxWidth, curve.getMnemonic());
			stream.write(".");
			Utilities.writeAlignedLeft(stream, unitMaxWidth, curve.getUnits());
			stream.write(" ");
			Utilities.writeAlignedRight(stream, apiCodeMaxWidth, curve.getApiCode());
			stream.write(" : ");
			final String description = curve.getDescription();
			// An empty description leaves the line ending in " : ".
			if (StringUtils.isNullOrEmpty(description) == false)
				stream.write(description);
			stream.write(eol);
		}
   }

}
