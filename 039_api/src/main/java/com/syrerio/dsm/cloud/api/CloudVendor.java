package com.syrerio.dsm.cloud.api;

/**
 * Object storage product behind a provider, as far as it could be told.
 */
public enum CloudVendor {
	Unknown("Unknown"),
	S3_AWS("Amazon S3"),
	S3_IBM_COS("IBM Cloud Object Storage");
	
	private final String displayName;
	
	CloudVendor(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
}
