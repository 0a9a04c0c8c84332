package com.syrerio.dsm.cloud.api;

/**
 * Cloud types and the jclouds provider/API id (context builder name) used for each.
 */
public enum CloudTypes {
	swift("openstack-swift"),
	softlayer("openstack-swift"),
	azure("azureblob"),
	s3("s3"),
	file("filesystem");
	
	private final String contextBuilderName;
	
	CloudTypes(String contextBuilderName) {
		this.contextBuilderName = contextBuilderName;
	}
	
	public String getContextBuilderName() {
		return contextBuilderName;
	}
}
