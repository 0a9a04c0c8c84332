/*
 * Maps each grid-label size choice to the font used to draw grid labels: parseValue turns stored
 * text into a constant, and getFont builds an AWT Font from that constant's family, style and
 * point size. All three constants share one bold font family and differ only in point size.
 */
package com.ixlebex.lasexplorer.data.logview;

import java.awt.Font;

/**
 * The size of the grid labels on the view
 * 
 * Small, Medium, Large are options
 * 
 */
public enum LogViewGridLabelSize {
	SMALL("Small", "Tahoma", Font.BOLD, 9),
	MEDIUM("Medium", "Tahoma", Font.BOLD, 11),
	LARGE("Large", "Tahoma", Font.BOLD, 13);
	
	private final String displayName;
	private final String fontName;
	private final int fontType;
	private final int fontSize;
	
	public static LogViewGridLabelSize parseValue(String v) {
		
		LogViewGridLabelSize retItem = null;
		
		if (v != null) {
    		try {
    			// Spaces become underscores and the text is upper-cased in the root locale, so
    			// "medium" or "Medium" both resolve to MEDIUM; unknown text is caught and yields
    			// null instead of throwing.
    			String valueCheck = v.replaceAll(" ", "_");
    			retItem = LogViewGridLabelSize.valueOf(valueCheck.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	/**
	 * A new Font is built on each call from the stored fields.
	 */
	public Font getFont() {
		return new Font(this.fontName, this.fontType, this.fontSize);
	}
	
	private LogViewGridLabelSize(String displayName, String fontName, int fontType, int fontSize) {
		this.displayName = displayName;
		this.fontName = fontName;
		this.fontType = fontType;
		this.fontSize = fontSize;
	}
}
