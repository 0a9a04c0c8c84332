/*
 * Enumerates fixed depth scales as ratio labels with a numeric factor, plus a user-defined entry
 * whose factor is one. The factor is kept as a BigDecimal for exact comparison in
 * matchesScaleFactor and as a double, cached at construction, for getScaleFactor. parseValue
 * accepts a ratio label, a constant name or any text containing the user-defined label.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Defines the allowable, user selectable, log view track scales
 * 
 * Available scales include:
 * 
 * 1:1,200
 * 1:600
 * 1:480
 * 1:240
 * 1:120
 * 1:100
 * 1:96
 * 1:48
 * 1:40
 * 1:20
 * User Defined
 * 
 */
public enum LogViewTrackScale {
	ONE_TWELVE_HUNDRED("1:1200", new BigDecimal("1200")),
	ONE_SIX_HUNDRED("1:600", new BigDecimal("600")),
	ONE_FOUR_EIGHTY("1:480", new BigDecimal("480")),
	ONE_TWO_FORTY("1:240", new BigDecimal("240")),
	ONE_ONE_TWENTY("1:120", new BigDecimal("120")),
	ONE_ONE_HUNDRED("1:100", new BigDecimal("100")),
	ONE_NINETY_SIX("1:96", new BigDecimal("96")),
	ONE_FORTY_EIGHT("1:48", new BigDecimal("48")),
	ONE_FORTY("1:40", new BigDecimal("40")),
	ONE_TWENTY("1:20", new BigDecimal("20")),
	USER_DEFINED("User Defined", BigDecimal.ONE);
	
	/**
	 * Upper-cased once so parseValue can run a containment test; it can read USER_DEFINED because
	 * static fields are initialized after all constants are built.
	 */
	private static final String USER_DEFINED_CHECK = USER_DEFINED.getDisplayName().toUpperCase();
	
	private final String displayName;
	private final BigDecimal scaleFactor;
	private final double scaleFactorDouble;
	
	/**
	 * EnumSet.range follows declaration order, so this holds 1:1200 through 1:20 inclusive.
	 * Reordering the constants changes the set.
	 */
	public static EnumSet<LogViewTrackScale> getDefinedScaleValues() {
		return EnumSet.range(LogViewTrackScale.ONE_TWELVE_HUNDRED, LogViewTrackScale.ONE_TWENTY);
	}
	
	public static LogViewTrackScale parseValue(String v) {
		
		LogViewTrackScale retItem = null;
		
		if (v != null) {
    		try {
    			String valueCheck = v.toUpperCase();
    			// Checked before exact matching, so any text containing "USER DEFINED" in any
    			// case, such as "User Defined 1:350", selects USER_DEFINED.
    			if (valueCheck.contains(USER_DEFINED_CHECK)) {
    				retItem = LogViewTrackScale.USER_DEFINED;
    			} else {
	    			// Labels such as "1:480" are compared ignoring case; otherwise the upper-cased
	    			// text is tried as a constant name, and a failed lookup leaves null.
	    			for (LogViewTrackScale t : LogViewTrackScale.values()) {
	    				if (t.getDisplayName().equalsIgnoreCase(v)) {
	    					return t;
	    				}
	    			}
	    			retItem = LogViewTrackScale.valueOf(valueCheck);
    			}
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}

	public double getScaleFactor() {
		return this.scaleFactorDouble;
	}
	
	/**
	 * Compares with compareTo, so "480.0" matches the 480 factor even though BigDecimal.equals
	 * would not; text that Utilities.isNumeric rejects returns false.
	 */
	public boolean matchesScaleFactor(String v) {
		
		if (Utilities.isNumeric(v)) {
			BigDecimal valueBD = new BigDecimal(v);
			if (valueBD.compareTo(this.scaleFactor) == 0) {
				return true;
			}
		}
		return false;
	}

	private LogViewTrackScale(String displayName, BigDecimal scaleFactor) {
		this.displayName = displayName;
		this.scaleFactor = scaleFactor;
		this.scaleFactorDouble = this.scaleFactor.doubleValue();
	}
	
}
