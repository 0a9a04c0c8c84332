package com.amazonaws.services.s3.model;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A put-style request that appends data to an object at a given position. It reuses the base
 * bucket, key, source, metadata and encryption settings, and adds the position and a
 * requester-pays flag.
 */
public class AppendObjectRequest extends AbstractPutObjectRequest implements
        Serializable {

    /**
     * The offset at which the appended data goes. It is 0 until set. No range is checked here, so
     * negative values are accepted as given.
     */
    private long position;

    /**
     * Indicates whether requester pays should be used on this request.
     */
    private boolean isRequesterPays;

    /**
     * Constructs a new {@link AppendObjectRequest} with the specified parameters.
     *
     * @param bucketName
     *            The name of an existing bucket to which the new object will be
     *            uploaded.
     * @param key
     *            The key under which to store the new object.
     * @param file
     *            The file containing the data to be uploaded to Amazon S3.
     */
    public AppendObjectRequest(String bucketName, String key,
            File file) {
        // Only the file is given as the data source. The position stays 0 until set.
        super(bucketName, key, file);
    }

    /**
     * Constructs a new {@link AppendObjectRequest} with the specified parameters.
     *
     * @param bucketName
     *            The name of an existing bucket to which the new object will be
     *            uploaded.
     * @param key
     *            The key under which to store the new object.
     * @param redirectLocation
     *            The location to which this object redirects to.
     */
    public AppendObjectRequest(String bucketName, String key,
    		String redirectLocation) {
        super(bucketName, key, redirectLocation);
    }

    /**
     * Constructs a new {@link AppendObjectRequest} with the specified parameters.
     * <p>
     * <b>NOTE:</b> When uploading directly from an input stream, the content
     * length can be set with the
     * {@link AppendObjectRequest#getMetadata()}.setContentLength(long) method.
     * </p>
     *
     * @param bucketName
     *            The name of an existing bucket to which the new object will be
     *            uploaded.
     * @param key
     *            The key under which to store the new object.
     * @param input
     *            The stream of data to upload to Amazon S3.
     * @param metadata
     *            Additional information about the data being uploaded (such as
     *            content length, content MD5 value, etc.)
     */
    public AppendObjectRequest(String bucketName, String key, InputStream input,
            ObjectMetadata metadata) {
        // The stream is read as given. Its content length comes from the metadata, not from the
        // stream.
        super(bucketName, key, input, metadata);
    }
    
    /**
     * Sets the position to use for this append request.
     * <p>
     * This is used when a user appends an object to Amazon S3 and needs
     * to specify position where the object is to be inserted.
     * </p>
     *
     * @param position
     *            The position to use for this append request.
     *
     * @return The updated {@link AppendObjectRequest} object, which can used to specify
     *         other request options (such as an InputStream, an
     *         AccessControlList, etc).
     */
    public AppendObjectRequest withPosition(long position) {
        // Goes through setPosition so that an override of the setter also applies to chained
        // calls.
        setPosition(position);
        return this;
    }
    
    /**
     * Sets the position to use for this append request.
     * <p>
     * This is used when a user appends an object to Amazon S3 and needs
     * to specify position where the object is to be inserted.
     * </p>
     *
     * @param position
     *            The position to use for this append request.
     */
    public void setPosition(long position) {
        this.position = position;
    }
    
    /**
     * Returns the position currently specified to use for this append request.
     * <p>
     * This is used when a user appends an object to Amazon S3 and needs
     * to specify position where the object is to be inserted.
     * </p>
     *
     * @return The position currently specified to use for this append request.
     */
    public long getPosition() {
        return position;
    }

    /**
     * Returns a clone of the current {@link AppendObjectRequest}, with the
     * base put-object settings copied over.
     *
     * @return A clone of the current {@link AppendObjectRequest}.
     */
    @Override
    public AppendObjectRequest clone() {
        // The cast holds only while the inherited clone() returns an object of this runtime class;
        // otherwise it throws ClassCastException. This method copies neither position nor the
        // requester-pays flag itself, so the clone has them only as far as super.clone() carries
        // them over.
        AppendObjectRequest request = (AppendObjectRequest) super.clone();
        // Copies the base put-object settings onto the clone and returns it, keeping the narrowed
        // return type.
        return copyPutObjectBaseTo(request);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withBucketName(String bucketName) {
        // Each narrowing cast holds only while the inherited setter returns this same object. If
        // it returned a new or different request, chained calls would throw ClassCastException.
        return (AppendObjectRequest) super.withBucketName(bucketName);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withKey(String key) {
        return (AppendObjectRequest) super.withKey(key);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withStorageClass(String storageClass) {
        return (AppendObjectRequest) super.withStorageClass(storageClass);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withStorageClass(StorageClass storageClass) {
        return (AppendObjectRequest) super.withStorageClass(storageClass);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withFile(File file) {
        return (AppendObjectRequest) super.withFile(file);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withMetadata(ObjectMetadata metadata) {
        return (AppendObjectRequest) super.withMetadata(metadata);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withCannedAcl(CannedAccessControlList cannedAcl) {
        return (AppendObjectRequest) super.withCannedAcl(cannedAcl);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withAccessControlList(AccessControlList accessControlList) {
        return (AppendObjectRequest) super.withAccessControlList(accessControlList);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withInputStream(InputStream inputStream) {
        return (AppendObjectRequest) super.withInputStream(inputStream);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withRedirectLocation(String redirectLocation) {
        return (AppendObjectRequest) super.withRedirectLocation(redirectLocation);
    }

    /*
     * The following declaration(s) narrow the return type.
     */
    @Override
    public AppendObjectRequest withSSECustomerKey(SSECustomerKey sseKey) {
        return (AppendObjectRequest) super.withSSECustomerKey(sseKey);
    }

    /**
     * Sets the progress listener receiving updates about the progress of the
     * upload.
     *
     * @param progressListener
     *            The progress listener that receives updates about the progress
     *            of the upload.
     */
    @Deprecated
    @Override
    public AppendObjectRequest withProgressListener(ProgressListener progressListener) {
        return (AppendObjectRequest) super.withProgressListener(progressListener);
    }
    
    /**
     * Sets the {@link SSEAwsKeyManagementParams} to use for S3/KMS encryption.
     */
    @Override
    public AppendObjectRequest withSSEAwsKeyManagementParams(SSEAwsKeyManagementParams sseAwsKeyManagementParams) {
        return (AppendObjectRequest) super.withSSEAwsKeyManagementParams(sseAwsKeyManagementParams);
    }

    public boolean isRequesterPays() {
        return isRequesterPays;
    }

    /**
     * False until set. It is a plain boolean, so there is no "unset" state apart from false.
     */
    public void setRequesterPays(boolean isRequesterPays) {
        this.isRequesterPays = isRequesterPays;
    }

    public AppendObjectRequest withRequesterPays(boolean isRequesterPays) {
        // Goes through setRequesterPays so that an override of the setter also applies to chained
        // calls.
        setRequesterPays(isRequesterPays);
        return this;
    }
}
