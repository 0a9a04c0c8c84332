package com.syrerio.dsm.cloud.api;

/**
 * What verifyCredentials does about a missing bucket: only report that the name is free, or
 * create it.
 */
public enum ValidateCloudAction {
	ValidateCloudTestOnly(0),
	ValidateCloudCreateBucket(1);
	
	private final int value;
	
	ValidateCloudAction(int value) {
		this.value = value;
	}
	
	public static ValidateCloudAction getAction(int value) {
		for (ValidateCloudAction action : values()) {
			if (action.value == value) {
				return action;
			}
		}
		throw new IllegalArgumentException("Unknown validate cloud action " + value);
	}
}
