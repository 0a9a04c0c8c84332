/*
 * Lists fixed track widths in inches, each holding an exact BigDecimal width and a label made by
 * appending two apostrophes to the width text. Two parseValue overloads look a width up, one by
 * label or constant name and one by numeric value, and both return null when nothing matches.
 */
package com.ixlebex.lasexplorer.data.logview;

import java.math.BigDecimal;

/**
 * Defines the allowable, neutral, log view track widths, measured in inches
 * 
 */
public enum LogViewTrackWidth {
	QUARTER_INCH("0.25"),
	HALF_INCH("0.50"),
	ONE_INCH("1.00"),
	ONE_N_QUARTER_INCH("1.25"),
	ONE_N_HALF_INCH("1.50"),
	TWO_INCH("2.00"),
	TWO_N_HALF_INCH("2.50"),
	THREE_INCH("3.00"),
	FOUR_INCH("4.00"),
	FIVE_INCH("5.00");
	
	private final String displayName;
	private final BigDecimal widthInInches;
	
	public static LogViewTrackWidth parseValue(String v) {
		
		LogViewTrackWidth retItem = null;
		
		if (v != null) {
			try {
				for (LogViewTrackWidth t : LogViewTrackWidth.values()) {
    				// Label matching is exact and case-sensitive, so "1.00''" finds ONE_INCH, but
    				// "1.00" falls through to the constant-name lookup, which fails and yields
    				// null.
    				if (v.equals(t.getDisplayName())) {
    					return t;
    				}
				}
				
    			retItem = LogViewTrackWidth.valueOf(v.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	public static LogViewTrackWidth parseValue(BigDecimal v) {
		
		LogViewTrackWidth retItem = null;
		
		if (v != null) {
			try {
				for (LogViewTrackWidth t : LogViewTrackWidth.values()) {
    				// compareTo ignores scale, so a value of 1 or 1.0 finds ONE_INCH, whose width
    				// is 1.00.
    				if (v.compareTo(t.getWidthInInches()) == 0) {
    					return t;
    				}
				}
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}

	public String getDisplayName() {
		return this.displayName;
	}
	
	public BigDecimal getWidthInInches() {
		return this.widthInInches;
	}
	
	private LogViewTrackWidth(String displayName) {
		// The same text feeds both fields, so the label keeps its two decimals; for example "0.50"
		// gives the label 0.50''.
		this.displayName = String.format("%s\'\'", displayName);
		this.widthInInches = new BigDecimal(displayName);
	}

}
