/*
 * Names the four track kinds and answers type questions about them. getAxisLabel upper-cases the
 * display name, and each is...Track predicate compares identity with a single constant.
 * isEmptyTrack groups depth and space tracks together, so callers can treat both alike.
 */
package com.ixlebex.lasexplorer.data.logview;

/**
 * Defines the allowable, user selectable, log view track types
 * 
 * Available types include:
 * 
 * Linear
 * Logarithmic
 * Depth
 * Space
 * 
 */
public enum LogViewTrackType {
	LINEAR("Linear"),
	LOGARITHMIC("Logarithmic"),
	DEPTH("Depth"),
	SPACE("Space");
	
	private final String displayName;
	
	public static LogViewTrackType parseValue(String v) {
		
		LogViewTrackType retItem = null;
		
		if (v != null) {
    		try {
    			// Only constant names match here, in any case through the root locale, with no
    			// space-to-underscore step; unknown text is caught and returns null.
    			retItem = LogViewTrackType.valueOf(v.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
		
	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getAxisLabel() {
		return this.displayName.toUpperCase();
	}
	
	public boolean isLogarithmicTrack() {
		if (this == LogViewTrackType.LOGARITHMIC) {
			return true;
		}
		return false;
	}
	
	public boolean isDepthTrack() {
		if (this == LogViewTrackType.DEPTH) {
			return true;
		}
		return false;
	}
	
	public boolean isSpaceTrack() {
		if (this == LogViewTrackType.SPACE) {
			return true;
		}
		return false;
	}
	
	/**
	 * True for DEPTH and SPACE, false for LINEAR and LOGARITHMIC.
	 */
	public boolean isEmptyTrack() {
		if (this.isDepthTrack() || this.isSpaceTrack()) {
			return true;
		}
		return false;
	}
	
	private LogViewTrackType(String displayName) {
		this.displayName = displayName;
	}

}
