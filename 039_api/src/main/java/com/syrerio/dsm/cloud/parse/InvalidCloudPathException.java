package com.syrerio.dsm.cloud.parse;

/**
 * A cloud path without a container name.
 */
public class InvalidCloudPathException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public InvalidCloudPathException(String message) {
		super(message);
	}
}
