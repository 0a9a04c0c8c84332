package com.syrerio.dsm.cloud.api;

import com.amazonaws.services.s3.model.ObjectMetadata;

/**
 * Result of an object audit: the return code and, when the object was found on S3, its metadata.
 */
public class AuditResult {
	private ReturnCode returnCode;
	private ObjectMetadata objectMetadata;
	
	public AuditResult(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}
	
	public ReturnCode getReturnCode() {
		return returnCode;
	}
	
	public void setReturnCode(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}
	
	public void setObjectMetadata(ObjectMetadata objectMetadata) {
		this.objectMetadata = objectMetadata;
	}
	
	@Override
	public String toString() {
		return "rc = " + returnCode + (objectMetadata == null ? "" : "; eTag = " + objectMetadata.getETag());
	}
}
