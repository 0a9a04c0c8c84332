package com.syrerio.dsm.cloud.api;

/**
 * The step whose return code is checked for a retry.
 */
public enum Originator {
	BUCKET_CREATION,
	PERMISSIONS_CHECK
}
