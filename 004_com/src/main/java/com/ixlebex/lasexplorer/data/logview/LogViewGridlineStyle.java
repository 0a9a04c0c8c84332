package com.ixlebex.lasexplorer.data.logview;

import java.awt.BasicStroke;

/**
 * The style of the horizontal and vertical gridlines shown on the different tracks
 * 
 * Options include:
 * 
 * None - hides the vertical or horizontal gridlines
 * Hairline - thinnest width available
 * Thin
 * Thick - widest line width
 * 
 */
public enum LogViewGridlineStyle implements LogViewChartDisplayStyle {
	/**
	 * The demo width is the stroke width used for previews. It is wider than the drawn width for
	 * the thin and thick styles, for example 2 against 1.25.
	 */
	NONE("None", 0.0f, 0.0f),
	SOLID_HAIR_LINE("Solid Hair Line", 0.5f, 0.5f),
	SOLID_THIN_LINE("Solid Thin Line", 1.25f, 2f),
	SOLID_THICK_LINE("Solid Thick Line", 2f, 3f);
	
	private final String displayName;
	private final float width;
	private final float widthDemo;
	
	/**
	 * "Solid Hair Line" maps to SOLID_HAIR_LINE because spaces become underscores. A null or
	 * unknown value returns null.
	 */
	public static LogViewGridlineStyle parseValue(String v) {
		
		LogViewGridlineStyle retItem = null;
		
		if (v != null) {
    		try {
    			String valueCheck = v.replaceAll(" ", "_");
    			retItem = LogViewGridlineStyle.valueOf(valueCheck.toUpperCase(java.util.Locale.ROOT));
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	@Override
	public LogViewCurveDisplay getDisplayType() {
		return LogViewCurveDisplay.LINE;
	}
	
	@Override
	public String getDisplayName() {
		return this.displayName;
	}
	
	@Override
	public BasicStroke getBasicStroke() {
		return new BasicStroke(this.width);
	}
	@Override
	public BasicStroke getDemoStroke() {
		return new BasicStroke(this.widthDemo);
	}
	
	private LogViewGridlineStyle(String displayName, float width, float widthDemo) {
		this.displayName = displayName;
		this.width = width;
		this.widthDemo = widthDemo;
	}

}
