/*
 * Holds the updateTrail reply: the same three trail fields the request sends plus the trail ARN,
 * each a plain nullable String whose setter does no checks.
 */
package cn.synoza.services.cloudtrail.model;

import java.io.Serializable;

/**
 * Result of updateTrail: the trail as updated.
 */
public class UpdateTrailResult extends CloudTrailResult implements Serializable {

	private String name;

	private String s3BucketName;

	private String s3KeyPrefix;

	/**
	 * Only the result has trailARN; UpdateTrailRequest has no such field to send.
	 */
	private String trailARN;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getS3BucketName() {
		return this.s3BucketName;
	}

	public void setS3BucketName(String s3BucketName) {
		this.s3BucketName = s3BucketName;
	}

	public String getS3KeyPrefix() {
		return this.s3KeyPrefix;
	}

	public void setS3KeyPrefix(String s3KeyPrefix) {
		this.s3KeyPrefix = s3KeyPrefix;
	}

	public String getTrailARN() {
		return this.trailARN;
	}

	public void setTrailARN(String trailARN) {
		this.trailARN = trailARN;
	}
}
