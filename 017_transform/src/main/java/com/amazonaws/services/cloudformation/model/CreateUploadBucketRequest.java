package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the CreateUploadBucket action (no fields).
 */
public class CreateUploadBucketRequest extends com.amazonaws.AmazonWebServiceRequest {
}
