/*
 * Lists the print DPI choices, each keeping its number both as text and as a BigDecimal.
 * parseValue maps a label to a constant and returns THREE_HUNDRED_DPI for null or unmatched input.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;

import java.math.BigDecimal;

public enum FileViewPrintResolution {
	// member data members
	SEVENTY_TWO_DPI("72"),
	NINETY_SIX_DPI("96"),
	ONE_HUNDRED_FIFTY_DPI("150"),
	THREE_HUNDRED_DPI("300"),
	SIX_HUNDRED_DPI("600");

	// parse value
	public static FileViewPrintResolution parseValue(String enumLabel) {
		if (enumLabel != null) {
			try {
				// The character class removes spaces and every 'd', 'p' and 'i' character, not
				// just the word "dpi", so "300 dpi" becomes "300". compareTo ignores scale, so a
				// parsed 300.00 also matches THREE_HUNDRED_DPI. If no number matches, the label is
				// tried as a constant name, as in "six hundred dpi" → SIX_HUNDRED_DPI.
				String dpiSetting = enumLabel.replaceAll("[ dpi]", "");
				BigDecimal target = Utilities.parseNumber(dpiSetting);
				if (target != null) {
					for (FileViewPrintResolution item : FileViewPrintResolution.values()) {
						if (item.getDotsPerInch().compareTo(target) == 0) {
							return item;
						}
					}
				}
				// dpi number was not found, now search for enum name
				String enumValue = enumLabel.replaceAll("[ /]", "_");
				return FileViewPrintResolution.valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
		return FileViewPrintResolution.THREE_HUNDRED_DPI;
	}

	// member data members
	private final String name;
	private final BigDecimal dotsPerInch;

	// constructor
	private FileViewPrintResolution(String name) {
		this.name = name;
		this.dotsPerInch = new BigDecimal(name);
	}

	// getter methods
	public String getDisplayName() {
		// Shows the stored number text followed by two spaces and "dpi".
		return String.format("%s  dpi", this.name);
	}

	public BigDecimal getDotsPerInch() {
		return this.dotsPerInch;
	}
}
