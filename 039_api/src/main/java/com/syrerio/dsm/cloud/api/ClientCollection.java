package com.syrerio.dsm.cloud.api;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pooled S3 clients of one endpoint list and credentials: one client per endpoint of the
 * "url1|url2" list, handed out to the one with the fewest users.
 */
public class ClientCollection {
	private final Map<String, S3Client> clients = new LinkedHashMap<String, S3Client>();
	
	public ClientCollection(String collectionKey, String extendedEndpoint, String id, String password) {
		for (String endpoint : extendedEndpoint.split("\\|")) {
			endpoint = endpoint.trim();
			try {
				// Like the SDK, an endpoint without a scheme means https.
				URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint).toURL();
			} catch (IllegalArgumentException | MalformedURLException e) {
				throw new InvalidURLException("Invalid endpoint URL: " + endpoint, e);
			}
			S3Client client = S3Client.buildS3Client(collectionKey, endpoint, id, password);
			if (client != null) {
				clients.put(endpoint, client);
			}
		}
	}
	
	/** Null when no client could be built or all have been removed. */
	public synchronized S3Client getLeastUseClient() {
		S3Client least = null;
		for (S3Client client : clients.values()) {
			if (least == null || client.getCurrentUserCount() < least.getCurrentUserCount()) {
				least = client;
			}
		}
		return least;
	}
	
	public synchronized void remove(String endpoint) {
		clients.remove(endpoint);
	}
	
	public synchronized boolean isEmpty() {
		return clients.isEmpty();
	}
}
