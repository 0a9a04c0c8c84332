/*
 * Builds the cloud provider object for a cloud type name and endpoint URL, entirely within the
 * constructor. Type names match case-insensitively. The swift type and its softlayer-style aliases
 * require a non-empty URL, while azure, s3 and file accept a null URL. The getters then expose the
 * chosen provider along with the builder name, URL and overrides used to create it. An
 * unrecognized type throws nothing and leaves every field null.
 */
package com.syrerio.dsm.cloud.api;

import java.util.Properties;

public class CloudTypeParser {
	
	private String builderType = null;
	private String endpointURL = null;
	private Properties overrides = null;
	
	private AbstractCloudProvider provider = null;
	
	public CloudTypeParser(String cloudType, String url) {
		
		// A null or empty type is rejected before any matching, so no provider is built for it.
		if (cloudType == null || cloudType.isEmpty()) {
			throw new IllegalArgumentException("cloudType parameter cannot be null nor empty");
		}
		
		if ("swift".equalsIgnoreCase(cloudType)) {
			if (url == null || url.isEmpty()) {
				throw new IllegalArgumentException("url parameter cannot be null nor empty");
			}
			builderType = CloudTypes.swift.getContextBuilderName();
			endpointURL = url;
			provider = new ProviderJClouds(builderType, endpointURL);
		} else if ("softlayer".equalsIgnoreCase(cloudType)
				|| "ibmcloudswift".equalsIgnoreCase(cloudType)
				|| "v1swift".equalsIgnoreCase(cloudType)) {
			if (url == null || url.isEmpty()) {
				throw new IllegalArgumentException("url parameter cannot be null nor empty");
			}
			builderType = CloudTypes.softlayer.getContextBuilderName();
			endpointURL = url;
			// Only "softlayer" and "ibmcloudswift" get the tempAuthCredentials override; "v1swift"
			// shares the builder but is constructed without overrides.
			if ("softlayer".equalsIgnoreCase(cloudType)
					|| "ibmcloudswift".equalsIgnoreCase(cloudType)) {
				overrides = new Properties();
				overrides.put("jclouds.keystone.credential-type", "tempAuthCredentials");
				provider = new ProviderJClouds(builderType, endpointURL, overrides);
			} else {
				provider = new ProviderJClouds(builderType, endpointURL);
			}
		} else if ("azure".equalsIgnoreCase(cloudType)) {
			// endpointURL can be null
			builderType = CloudTypes.azure.getContextBuilderName();
			endpointURL = url;
			provider = new ProviderAzure(endpointURL);
		} else if ("s3".equalsIgnoreCase(cloudType)) {
			// endpointURL can be null
			builderType = CloudTypes.s3.getContextBuilderName();
			endpointURL = url;
			provider = new ProviderS3(endpointURL);
		} else if ("file".equalsIgnoreCase(cloudType)) {
			// endpointURL can be null
			builderType = CloudTypes.file.getContextBuilderName();
			endpointURL = url;
			overrides = new Properties();
			// A null URL becomes an empty base directory because Properties, as a Hashtable,
			// throws NullPointerException on a null value.
			if (endpointURL == null) {
				overrides.put("jclouds.filesystem.basedir", "");
			} else {
				overrides.put("jclouds.filesystem.basedir", endpointURL);
			}
			provider = new ProviderJClouds(builderType, endpointURL, overrides);
		}
		
	}
	
	public String getBuilderType() {
		return builderType;
	}
	
	public String getEndpointURL() {
		return endpointURL;
	}
	
	public Properties getOverrides() {
		return overrides;
	}
	
	/**
	 * Returns null when cloudType matched none of the branches, for example "gcs".
	 */
	public AbstractCloudProvider getProvider() {
		return provider;
	}
}
