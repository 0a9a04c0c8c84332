package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

/**
 * Defines the allowable, user selectable, neutral, log view display units for
 * depth values
 * 
 * Original uses the display units as defined in the LAS file and defaults to
 * Feet when the units are not defined
 * Available units include:
 * -- Original
 * -- Imperial (Feet)
 * -- Metric (Meters)
 * 
 */
public enum LogViewDisplayUnits {
	ORIGINAL("Original"),
	IMPERIAL("Imperial"),
	METRIC("Metric");
	
	private final String displayName;
	
	/**
	 * Spaces become underscores before the constant lookup, case-insensitively. A null or unknown
	 * value returns null.
	 */
	public static LogViewDisplayUnits parseValue(String v) {
		
		LogViewDisplayUnits retItem = null;
		
		if (v != null) {
    		try {
    			String valueCheck = v.replaceAll(" ", "_");
    			retItem = LogViewDisplayUnits.valueOf(valueCheck.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
		
	public String getDisplayName() {
		return this.displayName;
	}
	
	/**
	 * ORIGINAL reads the LAS well section and falls back to "FT" when the section, its units or
	 * the file is missing.
	 */
	public String getDisplayUnits(LASFile lasFile) {		
		
		String retValue = "";
		switch(this) {
		case ORIGINAL:
			retValue = "FT";
			if (lasFile != null) {
				try {
					WellInfoSection wellSection = lasFile.getWellInfoSection();
					// Only a units text of "M" (any case) switches to meters; any other text stays
					// "FT".
					if (wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText())) {
						retValue = "M";
					}
				} catch (ExceptionDoesNotExist e) {
				}
			}
			break;
		case IMPERIAL:
			retValue = "FT";
			break;
		case METRIC:
			retValue = "M";
			break;
		default:
			break;
		}
		return retValue;
	}
	
	private LogViewDisplayUnits(String displayName) {
		this.displayName = displayName;
	}

}
