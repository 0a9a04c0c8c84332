/*
 * Names the paper sizes offered for printing, each backed by a standard javax.print MediaSize, and
 * reports them in inches, millimetres and points at 72 points per inch. parseValue normalises a
 * label the way FileViewMimeType does, but falls back to LETTER instead of null for null or
 * unknown input.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import javax.print.attribute.standard.MediaSize;

public enum FileViewPrintPaper {
	// member data members
	A0(MediaSize.ISO.A0),
	A2(MediaSize.ISO.A2),
	A4(MediaSize.ISO.A4),
	B0(MediaSize.ISO.B0),
	B2(MediaSize.ISO.B2),
	B4(MediaSize.ISO.B4),
	EXECUTIVE(MediaSize.Other.EXECUTIVE),
	LEDGER(MediaSize.Other.LEDGER),
	LEGAL(MediaSize.NA.LEGAL),
	LETTER(MediaSize.NA.LETTER),;

	// parse value
	public static FileViewPrintPaper parseValue(String enumLabel) {
		if (enumLabel != null) {
			try {
				String enumValue = enumLabel.replaceAll("[ /]", "_");
				return FileViewPrintPaper.valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
		return FileViewPrintPaper.LETTER;
	}

	// constants
	public static final int INCH = 72;
	/**
	 * Points per inch as a float; the print width and height getters multiply inch sizes by it.
	 */
	public static final float INCHES = 72.0f; // default units of points

	// member data structures
	private MediaSize mediaSize;

	// constructor
	private FileViewPrintPaper(MediaSize value) {
		this.mediaSize = value;
	}

	// getter methods
	public String getDisplayName() {
		String paperName = this.name();
		// Names longer than two characters are shown in title case with their inch size, while
		// two-character ISO names keep their name and show millimetres, so LETTER shows as
		// "Letter" and A4 stays "A4".
		String label = (paperName.length() > 2) ? String.format("%s%s", paperName.charAt(0), paperName.substring(1).toLowerCase()) : paperName;
		String size = (paperName.length() > 2) ? this.getDisplaySizeInches() : this.getDisplaySizeMM();
		return String.format("%s (%s)", label, size);
	}

	public String getMediaSizeName() {
		return mediaSize.getMediaSizeName().toString();
	}


	public String getDisplaySizeInches() {
		return mediaSize.toString(MediaSize.INCH, "inches");
	}

	public float getWidthInches() {
		return mediaSize.getX(MediaSize.INCH);
	}

	public float getHeightInches() {
		return mediaSize.getY(MediaSize.INCH);
	}


	public String getDisplaySizeMM() {
		return mediaSize.toString(MediaSize.MM, "mm");
	}

	public float getWidthMM() {
		return mediaSize.getX(MediaSize.MM);
	}

	public float getHeightMM() {
		return mediaSize.getY(MediaSize.MM);
	}


	/**
	 * Width in points: for LETTER, 8.5 inches × 72 = 612.
	 */
	public float getPaperPrintWidth() {
		return getWidthInches() * INCHES;
	}

	public float getPaperPrintHeight() {
		return getHeightInches() * INCHES;
	}
}
