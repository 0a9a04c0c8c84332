package com.syrerio.dsm.cloud.log;

/**
 * DSMI log levels that the adapter maps to Logback levels.
 */
public enum SPLogLevel {
	ERROR(1),
	DEBUG(2);
	
	private final int value;
	
	SPLogLevel(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
