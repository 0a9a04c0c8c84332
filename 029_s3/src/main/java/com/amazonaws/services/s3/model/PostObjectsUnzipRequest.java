/*
 * Holds the bucket, key and UnzipConfigPolicy sent when an unzip task is started. Plain setters
 * and getters sit beside with-methods that call them and return this for chaining.
 */
package com.amazonaws.services.s3.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

public class PostObjectsUnzipRequest extends AmazonWebServiceRequest implements Serializable {
    private String bucket;
    private String key;
    /**
     * The policy is held by reference, so later edits to the same policy object show up in this
     * request.
     */
    private UnzipConfigPolicy unzipConfig;

    public PostObjectsUnzipRequest() {}

    /**
     * No field is validated, and a null policy is stored as null.
     */
    public PostObjectsUnzipRequest(String bucket, String key, UnzipConfigPolicy unzipConfig) {
        this.bucket = bucket;
        this.key = key;
        this.unzipConfig = unzipConfig;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
    public String getBucket() {
        return this.bucket;
    }
    public PostObjectsUnzipRequest withBucket(String bucket) {
        this.setBucket(bucket);
        return this;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return this.key;
    }
    public PostObjectsUnzipRequest withKey(String key) {
        this.setKey(key);
        return this;
    }

    public void setUnzipConfig(UnzipConfigPolicy unzipConfig) {
        this.unzipConfig = unzipConfig;
    }
    public UnzipConfigPolicy getUnzipConfig() {
        return this.unzipConfig;
    }
    /**
     * Returns this request rather than the policy, so further calls chain on the request.
     */
    public PostObjectsUnzipRequest withUnzipConfig(UnzipConfigPolicy unzipConfig) {
        this.setUnzipConfig(unzipConfig);
        return this;
    }
}
