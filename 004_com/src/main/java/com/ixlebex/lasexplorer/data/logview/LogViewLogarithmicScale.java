/*
 * Lists five logarithmic track ranges, each spanning four decades from a lower to an upper limit
 * held as BigDecimal, and gives each a display label. The constructor parses the limit strings and
 * asks LogViewWidgetFactory to format the label, so that formatter runs once per constant while
 * the enum initializes. parseValue accepts either that label or the constant name.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewWidgetFactory;

import java.math.BigDecimal;

/**
 * Defines the allowable, user selectable, log view track logarithmic scales
 * 
 * Anchored to five preset ranges
 * 
 */
public enum LogViewLogarithmicScale {
	ONE("0.0002", "2"),
	TEN("0.002", "20"),
	HUNDRED("0.02", "200"),
	THOUSAND("0.2", "2000"),
	TEN_THOUSAND("2", "20000");
	
	private final BigDecimal lowerLimit;
	private final BigDecimal upperLimit;
	private final String displayName;
	
	public static LogViewLogarithmicScale parseValue(String v) {
		
		LogViewLogarithmicScale retItem = null;
		
		if (v != null) {
    		try {
    			// Display labels are tried first, ignoring case; only when none matches is the
    			// constant-name lookup run, and its failure is caught so unknown text returns
    			// null.
    			for (LogViewLogarithmicScale t : LogViewLogarithmicScale.values()) {
    				if (t.getDisplayName().equalsIgnoreCase(v)) {
    					return t;
    				}
    			}
    			retItem = LogViewLogarithmicScale.valueOf(v.toUpperCase());
    		} catch (IllegalArgumentException ex) {
    		}
    	}
		return retItem;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public BigDecimal getLowerLimit() {
		return this.lowerLimit;
	}
	
	public BigDecimal getUpperLimit() {
		return this.upperLimit;
	}
	
	private LogViewLogarithmicScale(String lower, String upper) {
		this.lowerLimit = new BigDecimal(lower);
		this.upperLimit = new BigDecimal(upper);
		this.displayName = LogViewWidgetFactory.formatLogarithmicScale(this.lowerLimit, this.upperLimit);
	}

}
