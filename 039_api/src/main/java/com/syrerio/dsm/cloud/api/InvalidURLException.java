package com.syrerio.dsm.cloud.api;

/**
 * An endpoint that is not a valid URL.
 */
public class InvalidURLException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public InvalidURLException(String message, Throwable cause) {
		super(message, cause);
	}
}
