/*
 * Holds the outcome of one object-store upload: a return code, plus the object key, entity tag,
 * bucket name and byte count when known. Callers build it from an S3 transfer result, from Azure
 * blob properties, or from explicit values, then read it through the getters and isSuccessful.
 */
package com.syrerio.dsm.cloud.api;

import com.microsoft.azure.storage.blob.BlobProperties;

/**
 * Result of an upload for an object store
 * 
 *
 */
public class UploadResult{
    /**
     * Stays InternalError only if a constructor passes no code; every constructor here assigns
     * one.
     */
    private ReturnCode returnCode = ReturnCode.InternalError;
    private String objectKey;
    private String eTag;
    private String bucketName;
    private long bytesUploaded;
    
    /**
     * Leaves key, eTag and bucket null and bytesUploaded zero, so getBucketAndKey then gives
     * "null/null".
     */
    public UploadResult(ReturnCode returnCode) {
        super();
        this.returnCode = returnCode;
    }
    
    /**
     * Constructor
     * @param rc
     * @param bytesUploaded
     * @param result
     */
    public UploadResult(ReturnCode rc, long bytesUploaded, com.amazonaws.services.s3.transfer.model.UploadResult result) {
        super();
        returnCode      = rc;
        objectKey       = result.getKey();
        eTag            = result.getETag();
        bucketName      = result.getBucketName();
        this.bytesUploaded  = bytesUploaded;
    }
    
    
    public UploadResult(final ReturnCode rc, final String key, final String bucket,
            final long length, final BlobProperties props){
        super();
        returnCode      = rc;
        objectKey       = key;
        eTag            = props.getEtag();
        bucketName      = bucket;
        bytesUploaded   = length;
    }
    
    /**
     * Constructor
     * @param returnCode
     * @param objectKey
     * @param bytesUploaded
     * @param eTag
     * @param bucketName
     */
    public UploadResult(ReturnCode returnCode, String objectKey, long bytesUploaded,
            String eTag, String bucketName){
        super();
        this.returnCode = returnCode;
        this.objectKey = objectKey;
        this.eTag = eTag;
        this.bucketName = bucketName;
        this.bytesUploaded  = bytesUploaded;
    }

    
    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    
    /**
     * Gives the numeric value of the enum code; getReturnCodeEnum gives the enum itself.
     */
    public int getReturnCode() {
        return returnCode.getValue();
    }
    
    public ReturnCode getReturnCodeEnum() {
        return returnCode;
    }
    
    public String getETag() {
        return eTag;
    }
    
    public String getObjectKey() {
        return objectKey;
    }
    
    
    public String getBucketAndKey(){
        return bucketName + "/" + objectKey;
    }
    
    public long getBytesUploaded() {
        return bytesUploaded;
    }
    
    @Override
    public String toString() {
        return "rc = " + returnCode + "; eTag = " + eTag + "; key = " + objectKey;
    }
    
    /**
     * True only for ReturnCode.Success; every other code counts as failure.
     */
    public boolean isSuccessful(){
        return returnCode == ReturnCode.Success;
    }
}
