package com.amazonaws.services.s3.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Put symlink request object.
 */
public class PutSymlinkRequest extends AmazonWebServiceRequest implements
        Serializable {

    /**
     * Bucket where the new object is uploaded
     */
    private String bucket;

    /**
     * Key under which the new object is uploaded
     */
    private String key;

    /**
     * Target symlink.
     */
    private String symlinkTarget;

    /**
     * Whether not to overwrite irrespective of existence
     */
    private boolean forbidOverwrite;

    /**
     * Creates a new PutSymlinkRequest with default property values.
     */
    public PutSymlinkRequest() {
        // Written out even though false is Java's default. Both constructors set it, so the
        // documented default holds whichever one is used.
        forbidOverwrite = false;
    }

    /**
     * Constructs a new PutSymlinkRequest object to put a symlink under the
     * specified bucket and key, pointing to the specified target.
     *
     * @param bucket
     *            The name of the bucket to create object.
     * @param key
     *            The key the new object will be created under.
     * @param symlinkTarget
     *            The target of the symlink.
     */
    public PutSymlinkRequest(String bucket, String key, String symlinkTarget) {
        // No checks are made, so a null bucket, key or target is stored as given.
        this.bucket = bucket;
        this.key = key;
        this.symlinkTarget = symlinkTarget;
        // Must match the no-argument constructor's default, so change both together.
        forbidOverwrite = false;
    }

    /**
     * Gets the bucket name for the new object.
     *
     * @return The bucket name for the new object..
     */
    public String getBucket() {
        return bucket;
    }

    /**
     * Fluent API for setting the bucket name for the new object.
     *
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PutSymlinkRequest withBucket(String bucket) {
        setBucket(bucket);
        return this;
    }

    /**
     * Sets the bucket name for the new object.
     *
     * @param bucket
     *            The bucket name for the new object.
     */
    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Gets the key under which the new object is stored in Amazon S3.
     *
     * @return The key under which the new object is stored in Amazon S3.
     */
    public String getKey() {
        return key;
    }

    /**
     * Fluent API for setting key name for the new object.
     *
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PutSymlinkRequest withKey(String key) {
        setKey(key);
        return this;
    }

    /**
     * Sets the key name for the new object.
     *
     * @param key
     *            The key name for the new object.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Gets the target symlink.
     *
     * @return The target symlink.
     */
    public String getSymlinkTarget() {
        return symlinkTarget;
    }

    /**
     * Fluent API to set the target symlink.
     *
     * @param symlinkTarget
     *            the target symlink.
     */
    public PutSymlinkRequest withSymlinkTarget(String symlinkTarget) {
        setSymlinkTarget(symlinkTarget);
        return this;
    }

    /**
     * Sets the target symlink.
     *
     * @param symlinkTarget
     *            The target symlink.
     */
    public void setSymlinkTarget(String symlinkTarget) {
        this.symlinkTarget = symlinkTarget;
    }

    /**
     * Returns the flag indicating not overwriting the object.
     *
     * @return the flag indicating not overwriting the object.
     */
    public boolean getForbidOverwrite() {
        // Returns false unless a setter changed it, because both constructors start it at false.
        return forbidOverwrite;
    }

    /**
     * Fluent API to set the flag indicating not overwriting the object.
     *
     * @param forbidOverwrite
     *            the flag indicating not overwriting the object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PutSymlinkRequest withForbidOverwrite(boolean forbidOverwrite) {
        // Goes through the setter, so anything added to setForbidOverwrite also applies to the
        // fluent form.
        setForbidOverwrite(forbidOverwrite);
        return this;
    }

    /**
     * Sets the flag indicating whether not to overwrite the object if the object exists in the
     * bucket before the request. By default the flag is set to false.
     *
     * @param forbidOverwrite
     *            if set to true, object will not be overwritten if existing.
     */
    public void setForbidOverwrite(boolean forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }
}
