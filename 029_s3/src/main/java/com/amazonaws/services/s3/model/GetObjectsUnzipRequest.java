/*
 * Holds the bucket, key and persistent id that identify the unzip task whose status is being
 * queried. Plain setters and getters sit beside with-methods that return this for chaining.
 */
package com.amazonaws.services.s3.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

public class GetObjectsUnzipRequest extends AmazonWebServiceRequest implements Serializable {
    private String bucket;
    private String key;
    private String persistentId;

    /**
     * Leaves all three fields null until they are set.
     */
    public GetObjectsUnzipRequest() {}

    /**
     * Arguments are stored exactly as given, and none is checked for null or emptiness.
     */
    public GetObjectsUnzipRequest(String bucket, String key, String persistentId) {
        this.bucket = bucket;
        this.key = key;
        this.persistentId = persistentId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
    public String getBucket() {
        return this.bucket;
    }
    /**
     * Delegates to setBucket, so any change made to the setter also applies to the chained form.
     */
    public GetObjectsUnzipRequest withBucket(String bucket) {
        this.setBucket(bucket);
        return this;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return this.key;
    }
    public GetObjectsUnzipRequest withKey(String key) {
        this.setKey(key);
        return this;
    }

    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }
    public String getPersistentId() {
        return this.persistentId;
    }
    public GetObjectsUnzipRequest withPersistentId(String persistentId) {
        this.setPersistentId(persistentId);
        return this;
    }
}
