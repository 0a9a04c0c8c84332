package com.syrerio.dsm.cloud.api;

import java.nio.ByteBuffer;

/**
 * One object store behind {@link CloudHandler}. A cloud path is "container/subdirectory"; keys are
 * stored below the subdirectory.
 */
public abstract class AbstractCloudProvider {
	
	public abstract ReturnCode verifyCredentials(String id, String password, String bucketName, ValidateCloudAction action);
	
	public abstract ReturnCode connect(String id, String password);
	
	public abstract ReturnCode close();
	
	public abstract ReturnCode createContainer(String cloudPath);
	
	public abstract ReturnCode deleteContainer(String cloudPath);
	
	public abstract ReturnCode writeObject(String cloudPath, String key, ByteBuffer header, ByteBuffer buffer);
	
	public abstract UploadResult writeBuffer(String cloudPath, String key, ByteBuffer buffer);
	
	public abstract UploadResult uploadFile(String cloudPath, String key, String filename, long length);
	
	public abstract ReturnCode readObject(String cloudPath, String key, ByteBuffer buffer, long offset, long length);
	
	public abstract AuditResult auditObject(String cloudPath, String key, String eTag);
	
	public abstract ReturnCode deleteObjects(String cloudPath, String[] keys);
	
	/**
	 * Names under the cloud path, then the next marker when there are more, then the return code's
	 * value as the last entry.
	 */
	public abstract String[] sortedListOfObjects(String cloudPath, String initialMarker);
	
	public abstract CloudStats getStats();
	
	public abstract CloudVendor getVendorType();
}
