package com.ixlebex.lasexplorer.data.logview;

/**
 * The orientation of the depth labels on the depth track
 * 
 * Horizontal, Vertical are options
 * 
 */
public enum LogViewGridLabelOrientation {
	HORIZONTAL("Horizontal"),
	VERTICAL("Vertical");
	
	private final String displayName;
	
	/**
	 * Accepts the name or the display name; case is ignored. A null or unknown value returns null.
	 */
	public static LogViewGridLabelOrientation parseValue(String v) {
		
		LogViewGridLabelOrientation retItem = null;
		
		if (v != null) {
    		try {
    			retItem = LogViewGridLabelOrientation.valueOf(v.trim().toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	private LogViewGridLabelOrientation(String displayName) {
		this.displayName = displayName;
	}
}
