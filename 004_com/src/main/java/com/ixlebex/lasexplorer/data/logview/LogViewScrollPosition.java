/*
 * Maps the top and bottom scroll positions to a fraction of the scroll range, 0.0 for top and 1.0
 * for bottom, and parses stored text back into a constant.
 */
package com.ixlebex.lasexplorer.data.logview;

import java.math.BigDecimal;

/**
 * Defines the allowable, user selectable, log view scroll positions
 * 
 * Available values include:
 * 
 * Top
 * Bottom
 * 
 */
public enum LogViewScrollPosition {
	TOP("Top", new BigDecimal("0.0")),
	BOTTOM("Bottom", new BigDecimal("1.0"));
	
	private final String displayName;
	private final BigDecimal scrollToPercent;
	
	public static LogViewScrollPosition parseValue(String v) {
		
		// Null or unrecognised text falls back to the template default from LogViewConstant
		// instead of null; spaces become underscores before the case-insensitive name lookup.
		LogViewScrollPosition retItem = LogViewConstant.DEFAULT_TEMPLATE_SCROLL_POSITION;
		
		if (v != null) {
    		try {
    			String valueCheck = v.replaceAll(" ", "_");
    			retItem = LogViewScrollPosition.valueOf(valueCheck.toUpperCase());
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
		
	public String getDisplayName() {
		return this.displayName;
	}
	
	public double getScrollToPercent() {
		return this.scrollToPercent.doubleValue();
	}
	
	private LogViewScrollPosition(String displayName, BigDecimal scrollToPercent) {
		this.displayName = displayName;
		this.scrollToPercent = scrollToPercent;
	}
	
}
