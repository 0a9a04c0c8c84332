package com.syrerio.dsm.cloud.parse;

/**
 * A cloud path "bucket" or "bucket/subdirectory": the bucket, and the virtual directory the keys
 * are stored under.
 */
public class S3CloudPath {
	private static final String DELIMITER = "/";
	
	private final String bucketName;
	/** Null for a path with no "/"; "" for "bucket/". */
	private final String subdir;
	
	public S3CloudPath(String cloudPath) throws InvalidCloudPathException {
		if (cloudPath == null) {
			throw new InvalidCloudPathException("cloud path is null");
		}
		int slash = cloudPath.indexOf(DELIMITER);
		bucketName = slash < 0 ? cloudPath : cloudPath.substring(0, slash);
		subdir = slash < 0 ? null : cloudPath.substring(slash + 1);
		if (bucketName.isEmpty()) {
			throw new InvalidCloudPathException("no bucket name in cloud path '" + cloudPath + "'");
		}
	}
	
	public String getBucketName() {
		return bucketName;
	}
	
	public String getSubdir() {
		return subdir;
	}
	
	/** The key below the subdirectory, e.g. "dir/obj1" for key "obj1". */
	public String getFullKey(String key) {
		return subdir == null || subdir.isEmpty() ? key : subdir + DELIMITER + key;
	}
	
	public static String getDelimiter() {
		return DELIMITER;
	}
}
