/*
 * Holds the createTrail parameters and serializes them in toString, which CloudTrailClient sends
 * as the request body: Name, S3BucketName and S3KeyPrefix in that order, each only when not null,
 * written through DoubleQuotationStringBuilder.
 */
package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.util.DoubleQuotationStringBuilder;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * This is the Java Object Boxing of createTrail API request
 */
public class CreateTrailRequest extends AmazonWebServiceRequest implements Serializable {

	private String name;

	private String s3BucketName;

	private String s3KeyPrefix;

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

	@Override
	public String toString() {
		DoubleQuotationStringBuilder sb = new DoubleQuotationStringBuilder();
		sb.append("{");
		// Tracks whether a comma is due: with only bucket and prefix set, nothing precedes
		// S3BucketName and a single comma separates it from S3KeyPrefix; with every field null the
		// result is {}.
		boolean bFirst = true;
		if (getName() != null) {
			if (!bFirst) {
				sb.append(",");
			}
			bFirst = false;
			sb.appendDQ("Name").append(":").appendDQ(getName());
		}
		if (getS3BucketName() != null) {
			if (!bFirst) {
				sb.append(",");
			}
			bFirst = false;
			sb.appendDQ("S3BucketName").append(":").appendDQ(getS3BucketName());
		}
		if (getS3KeyPrefix() != null) {
			if (!bFirst) {
				sb.append(",");
			}
			bFirst = false;
			sb.appendDQ("S3KeyPrefix").append(":").appendDQ(getS3KeyPrefix());
		}
		sb.append("}");
		return sb.toString();
	}
}
