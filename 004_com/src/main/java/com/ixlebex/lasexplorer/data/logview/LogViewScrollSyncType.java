package com.ixlebex.lasexplorer.data.logview;

/**
 * Defines the allowable, user selectable, log view scroll sync types
 * 
 * Available values include:
 * 
 * None
 * Depth
 * Depth Range
 * Formation Top
 * Relative Scroll
 * 
 */
public enum LogViewScrollSyncType {
	NONE("None"),
	DEPTH("Depth"),
	DEPTH_RANGE("Depth Range"),
	FORMATION_TOP("Formation Top"),
	RELATIVE_SCROLL("Relative Scroll");
	
	private final String displayName;
	
	/**
	 * "Depth Range" maps to DEPTH_RANGE. A null or unknown value returns the template default, not
	 * null.
	 */
	public static LogViewScrollSyncType parseValue(String v) {
		
		LogViewScrollSyncType retItem = LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE;
		
		if (v != null) {
    		try {
    			String valueCheck = v.replaceAll(" ", "_");
    			retItem = LogViewScrollSyncType.valueOf(valueCheck.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
		
	public String getDisplayName() {
		return this.displayName;
	}
	
	private LogViewScrollSyncType(String displayName) {
		this.displayName = displayName;
	}
	
}
