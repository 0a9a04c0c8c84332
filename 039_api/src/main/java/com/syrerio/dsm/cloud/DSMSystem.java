package com.syrerio.dsm.cloud;

/**
 * Client options of the cloud adapter, passed to the JVM as system properties
 * (e.g. -DCloudRetryAfterFailure=5).
 */
public class DSMSystem {
	
	public static int getIntOption(String name, int defaultValue) {
		return Integer.getInteger(name, defaultValue);
	}
	
	public static boolean getBooleanOption(String name, boolean defaultValue) {
		String value = System.getProperty(name);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
