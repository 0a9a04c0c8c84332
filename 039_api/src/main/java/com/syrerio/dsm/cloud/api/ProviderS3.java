package com.syrerio.dsm.cloud.api;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ResetException;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressEventType;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.DeleteObjectsResult;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.MultiObjectDeleteException;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.transfer.PersistableTransfer;
import com.amazonaws.services.s3.transfer.TransferProgress;
import com.amazonaws.services.s3.transfer.Upload;
import com.amazonaws.services.s3.transfer.internal.S3ProgressListener;
import com.syrerio.dsm.cloud.DSMSystem;
import com.syrerio.dsm.cloud.log.Log;
import com.syrerio.dsm.cloud.parse.InvalidCloudPathException;
import com.syrerio.dsm.cloud.parse.S3CloudPath;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ProviderS3 extends AbstractCloudProvider {

    private static final Object BUCKET_CREATE_LOCK = new Object();
    private static final int LIST_MAX_RESULTS = 1000;

    private static final Object SEMAPHORE_CREATE_LOCK = new Object();
    /**
     * Each bucket allows at most 15 concurrent listings, across all provider instances.
     */
    private static final int MAX_LISTING_PERMITS_AVAILABLE = 15;
    // A concurrent map to hold the list semaphores, one per bucket
    private static final Map<String, Semaphore> LISTING_SEMAPHORES = new ConcurrentHashMap<String, Semaphore>();

    private static final int DEFAULT_RETRY_DELAY_IN_SECONDS = 60;
    private static final int DEFAULT_PARALLEL_PART_UPLOADS = 5;

    /**
     * This counter is shared by all providers, so the parallel-upload limit applies across the
     * whole JVM.
     */
    private static final AtomicInteger concurrentUploadCount = new AtomicInteger();

    private S3Client s3 = null;
    private final String endpoint;
    private final CloudStats cloudStats = new CloudStats();
    // Set once the object storage vendor has been determined
    private AtomicBoolean isTypeDetectionDone = new AtomicBoolean(false);
    private CloudVendor hardwareType = CloudVendor.Unknown;

    public ProviderS3(String endpoint) {
        this.endpoint = endpoint;
        // Amazon endpoints are fixed as S3_AWS, and the header-based detection is turned off for
        // them.
        if (endpoint.endsWith("amazonaws.com") || endpoint.equals("amazon")) {
            isTypeDetectionDone.set(true); // Do not detect S3AWS type
            hardwareType = CloudVendor.S3_AWS;
        }
    }

    /**
     * Verify credentials with Amazon or stand alone S3 provider.
     *
     * @param id user name
     * @param password password
     *
     * @return Success if the credentials and bucket permissions are valid, otherwise the failing return code
     */
    @Override
    public ReturnCode verifyCredentials(String id, String password, String bucketName, ValidateCloudAction action) {
        final String METHOD = "verifyCredentials";
        ReturnCode rc = ReturnCode.Success;
        Log.entry(this, METHOD, "id: " + id + " bucketName : " + bucketName);

        // ********************************************************************
        // Connect to the cloud provider
        // ********************************************************************
        rc = connect(id, password);
        if (rc != ReturnCode.Success) {
            Log.exit(this, METHOD, rc);
            return rc;
        }

        try {
            // ********************************************************************
            // Verify credentials by getting the account owner.
            // ********************************************************************
            s3.getS3AccountOwner();

            // ********************************************************************
            // Check the bucket name, then proceed accordingly.
            // ********************************************************************
            if (!s3.doesBucketExist(bucketName)) {
                // For any other action and a missing bucket, rc stays Success.
                if (action == ValidateCloudAction.ValidateCloudTestOnly) {
                    // If the bucket name does not exist, and no bucket is allowed
                    // to be created, inform that the name is available for use.
                    // For S3, no more additional checks will be done.
                    rc = ReturnCode.BucketNameAvailable;
                } else if (action == ValidateCloudAction.ValidateCloudCreateBucket) {
                    // If the bucket name does not exists, create it, along with the
                    // permissions on the created bucket.

                    // Use a sub directory so no files are placed in the root of the container
                    rc = createContainer(bucketName + "/testcntr");
                }
            } else {
                // The bucket exists, just check the permissions based on the name.

                // Use a sub directory so no files are placed in the root of the container
                rc = checkBucketPermissions(bucketName + "/testcntr");
            }
        } catch (AmazonServiceException e) {
            rc = handleException(e);
        } catch (AmazonClientException e) {
            rc = handleException(e);
        }

        // ********************************************************************
        // Close the cloud provider object
        // ********************************************************************
        close();

        Log.exit(this, METHOD, rc);
        return rc;
    }

    private ReturnCode checkBucketPermissions(String cloudPath) {
        // This method is invoked to verify that the specified bucket allows
        // the access permissions needed for list, auditObject, deleteObjects,
        // writeObject and readObject.

        // Create the byte buffers that will be used for testing.
        // 1) Emulate the object data buffer, which is used for both, write [POST]
        //    and read[GET] operations.
        // 2) Emulate the file header, which has to be written before the object [POST].
        String valueData = "Test data";
        ByteBuffer buffer = ByteBuffer.wrap(valueData.getBytes());
        ByteBuffer header = ByteBuffer.wrap("".getBytes());

        String objName = "testobject";
        int iter = 0;

        // List operation should be successful, even if the container is empty.
        String[] sortedList = sortedListOfObjects(cloudPath, null);
        // The last element of a listing is always the return code as a decimal string, so it is
        // parsed back into a ReturnCode before any other check.
        ReturnCode rc = ReturnCode.lookupHTTPStatus(Integer.parseInt(sortedList[sortedList.length - 1]));
        // A listing that reports more results, or that prefix listing is unsupported, still proves
        // list permission, so the object checks go ahead.
        if (rc == ReturnCode.Success || rc == ReturnCode.PrefixBasedListingNotSupported || rc == ReturnCode.MoreResults) {
            // Check for auditObject permission and find an object name that is not
            // present in the bucket.
            while ((rc = auditObject(cloudPath, objName, null).getReturnCode()) == ReturnCode.Success) {
                objName = "testobject" + iter++;
            }
            // Only a missing object (ObjectMissingOrDamaged) lets the later checks run. Any other
            // code ends the checks with that code.
            if (rc == ReturnCode.ObjectMissingOrDamaged) {
                // Delete the object to check if the DELETE(DELETE) operation has permission.
                String[] names = new String[1];
                names[0] = objName;
                // deleteObjects rewrites the entries of names into full keys, which is why
                // names[0] is set to objName again before each later delete. Deleting the absent
                // name tests DELETE permission without touching existing data.
                rc = deleteObjects(cloudPath, names);
                if (rc == ReturnCode.Success) {
                    // Re-Initialize buffer and attempt POST operation.
                    buffer = ByteBuffer.wrap(valueData.getBytes());
                    rc = writeObject(cloudPath, objName, header, buffer);
                    if (rc == ReturnCode.Success) {
                        // Rewind buffer and use it back for GET operation.
                        buffer.rewind();
                        // Offset 0 and length 9 ("Test data") become a ranged GET of bytes 0 to 8.
                        rc = readObject(cloudPath, objName, buffer, 0, valueData.length());
                        if (rc == ReturnCode.Success) {
                            // Delete the test object so nothing is left behind in the bucket.
                            names[0] = objName;
                            rc = deleteObjects(cloudPath, names);
                            if (rc == ReturnCode.HTTP_Forbidden) {
                                rc = ReturnCode.DeleteNotAllowed;
                            }
                        } else {
                            if (rc == ReturnCode.HTTP_Forbidden) {
                                rc = ReturnCode.ReadNotAllowed;
                            }
                            // Delete the test object, which could not be read,
                            // to ensure no garbage is left behind.
                            names[0] = objName;
                            // The return code of this cleanup is ignored, so the read failure
                            // stays the result.
                            deleteObjects(cloudPath, names);
                        }
                    } else if (rc == ReturnCode.HTTP_Forbidden) {
                        rc = ReturnCode.WriteNotAllowed;
                    }
                } else if (rc == ReturnCode.HTTP_Forbidden) {
                    rc = ReturnCode.DeleteNotAllowed;
                }
            } else if (rc == ReturnCode.HTTP_Forbidden) {
                rc = ReturnCode.ReadNotAllowed;
            }
        } else if (rc == ReturnCode.HTTP_Forbidden) {
            rc = ReturnCode.ListNotAllowed;
        }
        return rc;
    }

    /**
     * Connect to an Amazon S3 site.
     *
     * @param id
     * @param password
     *
     * @return Success if a client was created
     */
    @Override
    public ReturnCode connect(String id, String password) {
        final String METHOD = "connect";
        Log.entry(this, METHOD, "id: " + id);
        ReturnCode rc = ReturnCode.InternalError;
        try {
            // If the URL is invalid, rc keeps CloudInvalidUrl. If no client is returned without an
            // exception, rc goes from InternalError to NotConnected.
            s3 = getS3Client(endpoint, id, password);
        } catch (InvalidURLException e) {
            rc = ReturnCode.CloudInvalidUrl;
        }
        if (s3 != null) {
            s3.connect();
            rc = ReturnCode.Success;
        } else if (rc == ReturnCode.InternalError) {
            // We could not contact the REST end point.
            rc = ReturnCode.NotConnected;
        }
        Log.exit(this, METHOD, rc);
        return rc;
    }

    protected S3Client getS3Client(String endpoint, String id, String password) {
        return S3Client.getS3Client(endpoint, id, password);
    }

    /**
     * Close the connection to the S3 client and release it.
     *
     * @return ReturnCode Success
     */
    @Override
    public ReturnCode close() {
        // This needs a prior connect that created a client. Afterwards s3 is null until the next
        // connect.
        s3.close();
        s3 = null;
        return ReturnCode.Success;
    }

    /**
     * Create a container
     *
     * @param cloudPath container name
     *
     * @return Success if the container was created or if it already exists.
     */
    @Override
    public ReturnCode createContainer(String cloudPath) {
        final String METHOD = "createContainer";
        Log.entry(this, METHOD, cloudPath);
        S3CloudPath cp = null;

        // Start off with a success return code. Update to other status as necessary.
        ReturnCode rc = ReturnCode.Success;

        try {
            cp = new S3CloudPath(cloudPath);
        } catch (InvalidCloudPathException e) {
            rc = handleException(e);

        }

        if (rc == ReturnCode.Success) {
            // The lock is static, so the exist check and the creation are serialized across all
            // providers in the JVM.
            synchronized (BUCKET_CREATE_LOCK) {

                try {
                    if (!s3.doesBucketExist(cp.getBucketName())) {

                        // Attempt to create the bucket.
                        // We allow one retry in case the error code was retryable.

                        try {
                            // alwaysDelay is true here, so every attempt is followed by retryDelay
                            // (60 seconds by default), even a successful one. A newly created
                            // bucket is therefore checked for permissions only after that wait.
                            int attempt = 0;
                            do {
                                try {
                                    s3.createBucket(cp.getBucketName());
                                    // The put count only goes up when createBucket returned
                                    // without an exception.
                                    cloudStats.incrementPutCount();
                                    rc = ReturnCode.Success;
                                } catch (AmazonServiceException e) {
                                    rc = handleBucketCreationException(e, cp.getBucketName());
                                } catch (AmazonClientException | IllegalArgumentException e) {
                                    rc = handleException(e);
                                }

                                attempt++;
                            } while (retryable(attempt, rc, Originator.BUCKET_CREATION, true));

                        } catch (InterruptedException e) {
                            rc = handleException(e);
                        }
                    }
                } catch (AmazonServiceException e) {
                    rc = handleBucketCreationException(e, cp.getBucketName());
                } catch (AmazonClientException e) {
                    rc = handleException(e);
                }
            }
        }

        // A location still not found after the retry is reported as BadCloudLocation.
        if (rc == ReturnCode.HTTP_NotFound) {
            // Bad cloud location
            rc = ReturnCode.BadCloudLocation;
        }

        if (rc == ReturnCode.Success) {
            // Check the permissions of the following operations on the container:
            // a) list                              d) auditObject
            // b) DELETE(DELETE)                    e) READ(GET)
            // c) WRITE(POST)

            try {
                int attempt = 0;
                do {
                    rc = checkBucketPermissions(cloudPath);
                    // Mapping ContainerNotFoundException to HTTP_MovedPermanently makes
                    // retryable() treat it as retryable, so a bucket that is not yet visible gets
                    // one more permission check.
                    if (rc == ReturnCode.ContainerNotFoundException) {
                        rc = ReturnCode.HTTP_MovedPermanently;
                    }
                    attempt++;

                } while (retryable(attempt, rc, Originator.PERMISSIONS_CHECK, false));
            } catch (InterruptedException e) {
                rc = handleException(e);
            }
        }

        // Authorization failures on creation or permission checks both become
        // BucketNameNotAuthorized.
        if (rc == ReturnCode.HTTP_Unauthorized || rc == ReturnCode.HTTP_Forbidden) {
            rc = ReturnCode.BucketNameNotAuthorized;
        }

        Log.exit(this, METHOD, rc);
        return rc;
    }

    /**
     * A 403 is accepted like an existing bucket. The permission check that follows catches a
     * bucket that cannot actually be used.
     */
    private ReturnCode handleBucketCreationException(AmazonServiceException e, String bucketName) {
        final String METHOD = "handleBucketCreationException";
        // Ignore expected errors.
        if (e.getErrorCode().equals("BucketAlreadyExists") || e.getErrorCode().equals("BucketAlreadyOwnedByYou")
                || e.getStatusCode() == ReturnCode.HTTP_Forbidden.getValue()) {

            // The bucket already exists, so assume we have permission to use it; the
            // permissions are checked afterwards.
            Log.trace(this, METHOD, "Resetting error code to Success:" + e.getErrorMessage());
            return ReturnCode.Success;
        }

        return handleException(e);
    }

    @Override
    public ReturnCode deleteContainer(String cloudPath) {
        final String METHOD = "deleteContainer";
        Log.entry(this, METHOD, cloudPath);
        ReturnCode rc = ReturnCode.InternalError;
        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            // WARNING, we really do not want users deleting buckets!
            if (System.getProperty("enable.test") != null) {
                s3.deleteBucket(cp.getBucketName());
            }
            cloudStats.incrementDeleteCount();
            rc = ReturnCode.Success;
        } catch (AmazonServiceException e) {
            if ("NoSuchBucket".equals(e.getErrorCode())) {
                Log.trace(this, METHOD, "The bucket does not exist, treat delete as success.");
                rc = ReturnCode.Success;
            } else {
                rc = handleException(e);
            }
        } catch (InvalidCloudPathException e) {
            rc = handleException(e);
        }
        Log.exit(this, METHOD, rc);
        return rc;
    }

    /**
     * Write data to a cloud provider.
     *
     * @param cloudPath The path to write the object to.
     * @param key is the name of the key to write
     * @param header File header to write
     * @param buffer Data to write to the object
     * @return Success if successful, otherwise the failing return code
     */
    @Override
    public ReturnCode writeObject(String cloudPath, String key, ByteBuffer header, ByteBuffer buffer) {

        final String METHOD = "writeObject";
        Log.entry(this, METHOD, "%s %s", cloudPath, key);

        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            String cloudKey = cp.getFullKey(key);
            // The stream yields the header bytes first, then the buffer. Its length is the
            // combined size sent as Content-Length.
            DualByteBufferInputStream stream = new DualByteBufferInputStream(header, buffer);
            stream.rewind();
            UploadResult result = writeObjectFromStream(cp.getBucketName(), cloudKey, stream, stream.length());
            return result.getReturnCodeEnum();

        } catch (InvalidCloudPathException e) {
            return handleException(e);
        } finally {
            Log.exit(this, METHOD);
        }
    }

    /**
     * Another write method accepting only data buffer. The method also retries once on containerNotFound,
     * in case the container is not available yet.
     */
    @Override
    public UploadResult writeBuffer(String cloudPath, String key, ByteBuffer buffer) {
        final String METHOD = "writeBuffer";
        Log.entry(this, METHOD, cloudPath);
        UploadResult result = new UploadResult(ReturnCode.InternalError);

        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            String cloudKey = cp.getFullKey(key);
            // We will retry once
            int attempt = 0;
            do {
                if (attempt > 0) {
                    retryDelay(key, attempt);
                }
                attempt++;
                // The first attempt consumed the buffer. Rewinding sets the position to 0, so
                // remaining() is the full limit again for the retry.
                buffer.rewind(); // make sure the buffer is at the beginning
                long length = buffer.remaining();
                InputStream stream = new ByteBufferInputStream(buffer);
                result = writeObjectFromStream(cp.getBucketName(), cloudKey, stream, length);
            } while (shouldRetry(attempt, result));

        } catch (InvalidCloudPathException | InterruptedException e) {
            result.setReturnCode(handleException(e));
        }
        Log.exit(this, METHOD);
        return result;
    }

    /**
     * Determine if a write should be retried: only once, and only when the container was not found.
     */
    private boolean shouldRetry(int attempt, UploadResult result) {
        // At most two attempts, and the second one happens only for ContainerNotFoundException.
        return ((attempt < 2) && (result.getReturnCodeEnum() == ReturnCode.ContainerNotFoundException));
    }

    /**
     * Determines if the operation should be retried once for a given return code
     *
     * @param attempt preceding attempt
     * @param returnCode last return code
     * @param originator the originator of the return code
     * @param alwaysDelay always wait retry delay when this value is true, independent of retry decision
     * @return boolean if the operation should be retried after a delay
     */
    private boolean retryable(int attempt, ReturnCode returnCode, Originator originator, boolean alwaysDelay) throws InterruptedException {
        final String METHOD = "retryable";
        Log.entry(this, METHOD, "Checking if retryable return code.");
        // attempt is counted after the call, so a first failure gives attempt 1 and one retry, and
        // a second failure gives attempt 2 and no retry. Only HTTP_NotFound and
        // HTTP_MovedPermanently are retried.
        boolean shouldRetry = (((attempt <= 1)) && ((returnCode == ReturnCode.HTTP_NotFound) || (returnCode == ReturnCode.HTTP_MovedPermanently)));
        Log.trace(this, METHOD, "Retryable: " + shouldRetry);
        Log.trace(this, METHOD, "Always Delay: " + alwaysDelay);
        if (shouldRetry) {
            Log.ffdc(this, METHOD, "Got a retryable error from " + originator + "...");
            retryDelay(originator.name(), attempt);
            return shouldRetry;
        } else {
            if (alwaysDelay) {
                retryDelay(originator.name(), attempt);
            }
            return shouldRetry;
        }
    }

    private UploadResult writeObjectFromStream(String bucketName, String cloudKey, InputStream stream, long contentLength) {
        final String METHOD = "writeObjectFromStream";
        Log.entry(this, METHOD, "%s %s contentLength = %d", bucketName, cloudKey, contentLength);
        UploadResult result = new UploadResult(ReturnCode.InternalError);
        try {

            final ObjectMetadata metaData = new ObjectMetadata();
            metaData.setContentLength(contentLength);
            metaData.setContentType("application/octet-stream");
            PutObjectRequest request = new PutObjectRequest(bucketName, cloudKey, stream, metaData);
            // The read limit is contentLength + 1, e.g. 9 bytes give 10. Only lengths below
            // Integer.MAX_VALUE take this branch, so the +1 cannot overflow the int.
            int readLimit = Integer.MAX_VALUE; // Initialize to max
            if (contentLength < readLimit) {
                readLimit = ((int) contentLength + 1); // When stream length is less than readLimit
            }
            // readLimit is advisory in AWS SDK client
            request.getRequestClientOptions().setReadLimit(readLimit);
            PutObjectResult putResult = s3.putObject(request);
            cloudStats.incrementPutCount();
            cloudStats.addBytesSent(contentLength);
            Log.trace(this, METHOD, "eTag = %s", putResult.getETag());
            result = new UploadResult(ReturnCode.Success, cloudKey, contentLength, putResult.getETag(), bucketName);

        } catch (AmazonServiceException e) {
            // NoSuchKey is reported as ContainerNotFoundException, which is the only code
            // writeBuffer retries.
            if (e.getErrorCode().equals("NoSuchKey")) {
                Log.trace(this, METHOD, "The bucket does not exist, setting rc to ContainerNotFoundException.");
                result.setReturnCode(ReturnCode.ContainerNotFoundException);
            } else {
                result.setReturnCode(handleException(e));
            }
        } catch (AmazonClientException e) {
            result.setReturnCode(handleException(e));
        }
        Log.exit(this, METHOD, result.toString());
        return result;
    }

    @Override
    public ReturnCode readObject(String cloudPath, String key, ByteBuffer buffer, long offset, long length) {
        final String METHOD = "readObject";
        Log.entry(this, METHOD, "%s %s %d %d", cloudPath, key, offset, length);

        ReturnCode rc = ReturnCode.InternalError;

        Log.trace(this, METHOD, "Input buffer size: %d.", buffer.capacity());
        long bytesRead = 0;
        BufferedInputStream inStream = null;
        S3Object obj = null;

        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            String fullKey = cp.getFullKey(key);
            Log.trace(this, METHOD, "Reading for key %s in bucket %s.", fullKey, cp.getBucketName());

            GetObjectRequest rangeObjectRequest = new GetObjectRequest(cp.getBucketName(), fullKey);

            // get the range
            rangeObjectRequest.setRange(offset, offset + length - 1);
            Log.trace(this, METHOD, "Ranged read from %d to %d...", rangeObjectRequest.getRange()[0], rangeObjectRequest.getRange()[1]);

            obj = s3.getObject(rangeObjectRequest);
            // check whether it is S3 itself [aws or cos] from metadata headers.
            if (isTypeDetectionDone.compareAndSet(false, true)) {
                detectAndSetObjectStorageType(obj.getObjectMetadata());
            }
            inStream = new BufferedInputStream(obj.getObjectContent());

            // clear() makes the buffer writable from position 0 up to its capacity. flip()
            // afterwards exposes exactly bytesRead bytes to the caller.
            buffer.clear();
            int data = inStream.read();
            while (data > -1) {

                // NOTE: reading more data than the buffer capacity causes
                // a BufferOverflowException.
                buffer.put((byte) data);
                data = inStream.read();
                bytesRead++;
            }
            buffer.flip();

            Log.trace(this, METHOD, "Bytes Read: %d.", bytesRead);

            // Verify that we got what we expected
            assert (length == bytesRead) : "We didn't read the chunk length!";

            // Increment the counter
            cloudStats.incrementGetCount();
            cloudStats.addBytesReceived(bytesRead);

            rc = ReturnCode.Success;

        } catch (AmazonClientException | IOException | InvalidCloudPathException | BufferOverflowException e) {
            rc = handleException(e);
        } finally {
            // Close the buffered input stream, and object.
            if (inStream != null) {
                try {
                    inStream.close();
                    // The S3Object is closed only when its content stream was opened.
                    obj.close();
                } catch (java.io.IOException e) {
                    Log.exception(this, METHOD, e);
                }
            }
        }

        Log.exit(this, METHOD, rc);
        return rc;
    }

    @Override
    public AuditResult auditObject(String cloudPath, String key, String eTag) {
        final String METHOD = "auditObject";
        Log.entry(this, METHOD, cloudPath + " " + key);

        AuditResult result = new AuditResult(ReturnCode.InternalError);
        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            String fullKey = cp.getFullKey(key);
            ObjectMetadata obj = s3.getObjectMetadata(cp.getBucketName(), fullKey);
            result.setObjectMetadata(obj);
            cloudStats.incrementHeadCount();
            // A null eTag accepts any existing object. A differing eTag is treated like a missing
            // object.
            if (eTag == null || eTag.equals(obj.getETag())) {
                result.setReturnCode(ReturnCode.Success);
            } else {
                result.setReturnCode(ReturnCode.ObjectMissingOrDamaged);
            }
        } catch (InvalidCloudPathException e) {
            result.setReturnCode(handleException(e));
        } catch (AmazonServiceException e) {
            // A 404 means the object does not exist, which is reported as ObjectMissingOrDamaged
            // rather than as an HTTP error.
            if (e.getStatusCode() == ReturnCode.HTTP_NotFound.getValue()) {
                result.setReturnCode(ReturnCode.ObjectMissingOrDamaged);
            } else {
                result.setReturnCode(handleException(e));
            }
        } catch (AmazonClientException e) {
            result.setReturnCode(handleException(e));
        }

        Log.exit(this, METHOD, result.toString());
        return result;
    }

    @Override
    public ReturnCode deleteObjects(String cloudPath, String[] keys) {
        final String METHOD = "deleteObject";
        Log.entry(this, METHOD, "%s delete %d objects", cloudPath, keys.length);
        ReturnCode rc = ReturnCode.InternalError;
        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            for (int i = 0; i < keys.length; i++) {
                // The caller's array is modified in place: each entry becomes the full key
                // including the subdirectory.
                keys[i] = cp.getFullKey(keys[i]);
            }

            // OK, delete the keys
            DeleteObjectsRequest request = new DeleteObjectsRequest(cp.getBucketName()).withKeys(keys);
            DeleteObjectsResult results = s3.deleteObjects(request);
            // Only the objects S3 reports as deleted are counted.
            cloudStats.incrementDeleteCount(results.getDeletedObjects().size());
            rc = ReturnCode.Success;
        } catch (InvalidCloudPathException e) {
            rc = handleException(e);
        } catch (AmazonServiceException e) {
            if ("NoSuchBucket".equals(e.getErrorCode())) {
                Log.trace(this, METHOD, "The bucket does not exist, treat delete as success.");
                rc = ReturnCode.Success;
            } else if (e instanceof MultiObjectDeleteException) {
                // S3 delete object list API threw an exception.
                // Check For Access Denied
                MultiObjectDeleteException multiDeleteException = (MultiObjectDeleteException) e;
                List<MultiObjectDeleteException.DeleteError> deleteErrorList = multiDeleteException.getErrors();

                // Return error for failure from first delete request in list.
                // If no failures are reported in the exception, something
                // inconsistent in S3 has happened.
                if (deleteErrorList == null || deleteErrorList.size() == 0) {
                    Log.ffdc(this, METHOD, "Unexpected empty delete list from MultiObjectDeleteException.");
                    rc = handleException(e);
                } else {

                    // Only the first error's code decides the result. The remaining errors are
                    // only traced.
                    if (deleteErrorList.get(0).getCode().equals("AccessDenied")) {
                        rc = ReturnCode.HTTP_Forbidden;
                    } else {
                        rc = handleException(e);
                        Log.ffdc(this, METHOD, "First delete error: " + deleteErrorList.get(0).getMessage());
                        for (int i = 1; i < deleteErrorList.size(); i++) {
                            Log.trace(this, METHOD, "Delete error " + i + ":" + deleteErrorList.get(i).getMessage());
                        }
                    }
                }
            } else {
                rc = handleException(e);
            }
        } catch (AmazonClientException e) {
            rc = handleException(e);
        }
        Log.exit(this, METHOD, rc);
        return rc;
    }

    @Override
    public CloudStats getStats() {
        return cloudStats;
    }

    @Override
    public String[] sortedListOfObjects(String cloudPath, String initialMarker) {
        final String METHOD = "sortedListOfObjects";
        ReturnCode rc = ReturnCode.InternalError;
        String marker = null;
        String bucketName = null;
        String subdirName = null;
        ObjectListing currentListing = null;
        Semaphore listingPermits = null;
        Boolean permitAcquired = false;
        int attempts = 0;

        Log.entry(this, METHOD);
        // Room for up to 1000 names, plus the next marker and the return code.
        ArrayList<String> objectList = new ArrayList<String>((LIST_MAX_RESULTS + 2));

        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            bucketName = cp.getBucketName();
            subdirName = cp.getSubdir();
            rc = ReturnCode.Success;
        } catch (InvalidCloudPathException e) {
            rc = handleException(e);
        }

        // verify that subdir -prefix is supported.
        if (rc == ReturnCode.Success && subdirName != null && !subdirName.equals("") && !s3.isNameIndexEnabled()) {
            rc = ReturnCode.PrefixBasedListingNotSupported;
        }

        if (rc == ReturnCode.Success) {
            // With no subdirectory the listing is skipped and only the Success code is returned.
            if (bucketName != null && subdirName != null) {
                rc = ReturnCode.InternalError;
                // Before we can get a handle on the bucket, we need to obtain
                // a permit.  We will try to obtain the permit up to 100 times,
                // waiting for a maximum of 2 minutes on each attempt, before
                // giving up and leaving the return code as InternalError.
                while (!permitAcquired && attempts++ < 100) {
                    // The semaphore is fetched again on each attempt because another thread may
                    // have removed it from the map in the meantime.
                    listingPermits = getBucketSemaphore(bucketName);
                    try {

                        // Attempt to get the permit.
                        permitAcquired = listingPermits.tryAcquire(120, TimeUnit.SECONDS);
                        if (permitAcquired && LISTING_SEMAPHORES.get(bucketName) != listingPermits) {
                            // This semaphore was dropped from the map; give the permit back and use the current one.
                            listingPermits.release();
                            permitAcquired = false;
                        }

                    } catch (InterruptedException e) {

                        // If there is an interruption, just give up!
                        rc = handleException(e);
                        break;

                    }
                } // inner while

                if (permitAcquired) {
                    // Start storing details from the bucket.
                    try {
                        try {
                            final ListObjectsRequest request =
                                    new ListObjectsRequest().withBucketName(bucketName).
                                    withMarker(initialMarker).
                                    withMaxKeys(LIST_MAX_RESULTS);
                            if (subdirName != null && !subdirName.equals("")) {
                                request.setPrefix((subdirName + S3CloudPath.getDelimiter()));
                            }

                            currentListing = s3.listObjects(request);
                            cloudStats.incrementListCount();
                        } catch (AmazonServiceException e) {
                            // InvalidArgument on a prefixed request turns off the name index on
                            // this client. Later calls then stop at the earlier check without
                            // contacting the server.
                            if (e.getErrorCode().equals("InvalidArgument")) {
                                // We don't really need to use prefix based listing. Use full listing instead.
                                s3.setNameIndexEnabled(false);
                                rc = ReturnCode.PrefixBasedListingNotSupported;
                            } else {
                                // Rethrown so the outer handler maps it, including NoSuchBucket.
                                throw e;
                            }
                        }

                        if (rc != ReturnCode.PrefixBasedListingNotSupported) {
                            // The listing request completed.
                            rc = ReturnCode.Success;
                        }
                    } catch (AmazonServiceException e) {
                        // A missing bucket is reported as an empty listing with Success.
                        if (e.getErrorCode().equals("NoSuchBucket")) {
                            Log.trace(this, METHOD, "The bucket does not exist, returning empty list.");
                            rc = ReturnCode.Success;
                        } else {
                            rc = handleException(e);
                        }
                    } catch (AmazonClientException e) {
                        rc = handleException(e);
                    } finally {
                        // Give the permit back, and drop the semaphore when no one else holds a permit.
                        listingPermits.release();
                        try {
                            // This succeeds only when all 15 permits are free, i.e. no other
                            // thread is listing this bucket. The drained semaphore is then
                            // dropped, its permits are given back to wake any thread still waiting
                            // on it, and the next caller creates a fresh one.
                            if (listingPermits.tryAcquire(MAX_LISTING_PERMITS_AVAILABLE, 0, TimeUnit.SECONDS)) {
                                LISTING_SEMAPHORES.remove(bucketName);
                                listingPermits.release(MAX_LISTING_PERMITS_AVAILABLE);
                            }
                        } catch (InterruptedException e) {
                            // Ignored: the listing itself is already complete.
                        } catch (Exception e) {
                            rc = handleException(e);
                        }
                    }
                }

            } // Provided bucket & cloud path are provided

        } // Valid provided bucket & cloud path

        if (rc == ReturnCode.Success && currentListing != null) {

            // We have a list - let's store it.
            marker = currentListing.getNextMarker();
            for (S3ObjectSummary objectSummary : currentListing.getObjectSummaries()) {
                String keyName = objectSummary.getKey();
                // Key Name will include the virtual directory path
                // Strip out directory first, if any
                if (subdirName != null && !subdirName.equals("")) {
                    // Only the part after the last '/' is kept, e.g. "dir/sub/obj1" becomes
                    // "obj1".
                    keyName = keyName.substring((keyName.lastIndexOf('/') + 1));
                }
                // Only add names of at most 100 characters
                if (keyName != null && keyName.length() <= 100) {
                    objectList.add(keyName);
                }
            }

            // Do we have a next marker?
            if (marker != null) {
                // Signal that more results are waiting
                rc = ReturnCode.MoreResults;
                // The marker follows the names and comes just before the return code, e.g. ["a",
                // "b", "b", "<MoreResults code>"].
                objectList.add(marker);
            }
        }
        // Add on the return code
        objectList.add("" + rc.getValue());

        Log.exit(this, METHOD, rc);
        return objectList.toArray(new String[objectList.size()]);
    }

    /**
     * This is an internal object to store a parts uploaded count, so we can then increment the statistics
     */
    private static class FileTransferProgressListener implements S3ProgressListener {
        /**
         * The progress object is set only after upload() returns, while callbacks may already
         * arrive. Events before that are counted but not logged.
         */
        private volatile TransferProgress progress = null;
        private final String key;
        private int parts = 0;

        public FileTransferProgressListener(final String key) {
            this.key = key;
        }

        public void setTransferProgressObject(Upload upload) {
            progress = upload.getProgress();
        }

        @Override
        public void progressChanged(ProgressEvent arg0) {
            if (arg0.getEventType().isTransferEvent()) {
                if (progress != null) {
                    // We may not have the TransferProgress object set yet
                    final long total = progress.getTotalBytesToTransfer();
                    final long transferred = progress.getBytesTransferred();
                    // For example, 50 of 200 bytes gives 25 percent.
                    int percent = (int) (((double) transferred / (double) total) * 100);
                    Log.trace(this, "progressChanged", "%s: Progress %d of %d (%d%%); Event: %s", key, transferred, total, percent, arg0.getEventType());
                }
                // Only completed parts are counted, and only from transfer events.
                if (arg0.getEventType() == ProgressEventType.TRANSFER_PART_COMPLETED_EVENT) {
                    parts++;
                }
            }
        }

        public int getPartCount() {
            return parts;
        }

        @Override
        public void onPersistableTransfer(PersistableTransfer arg0) {
            // do nothing
        }
    }

    /**
     * Upload file to Amazon S3.
     * An unsuccessful upload is retried once, after a delay in seconds that can be set with the
     * "CloudRetryAfterFailure" option.
     */
    @Override
    public UploadResult uploadFile(String cloudPath, String key, String filename, long length) {

        final String METHOD = "uploadFile";
        Log.entry(this, METHOD, "%s, %s, %s, %d", cloudPath, key, filename, length);
        int attempts = 0;
        UploadResult result = new UploadResult(ReturnCode.InternalError);

        try {
            S3CloudPath cp = new S3CloudPath(cloudPath);
            // There are at most two attempts. The loop stops at the first successful upload, and
            // only a retry is preceded by a delay.
            while (attempts <= 1 && !result.isSuccessful()) {
                if (attempts > 0) {
                    retryDelay(key, attempts);
                }
                result = doFileUpload(cp.getBucketName(), cp.getFullKey(key), filename, length);
                attempts++;

            }
        } catch (InvalidCloudPathException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            result.setReturnCode(handleException(e));
        }
        Log.exit(this, METHOD, "UploadResult = %s; attempts = %d", result, attempts);
        return result;
    }

    protected void retryDelay(String key, int attempts) throws InterruptedException {
        final String METHOD = "retryDelay";
        final int delayInSeconds = DSMSystem.getIntOption("CloudRetryAfterFailure", DEFAULT_RETRY_DELAY_IN_SECONDS);
        // The option is in seconds, e.g. the default 60 gives a 60000 ms sleep.
        Thread.sleep(delayInSeconds * 1000);
        Log.ffdc(this, METHOD, "Retrying " + key + "; attempts = " + attempts + "; delay = " + delayInSeconds + " seconds");
    }

    private UploadResult doFileUpload(String bucket, String key, String filename, long length) {
        final String METHOD = "doFileUpload";
        UploadResult result = new UploadResult(ReturnCode.InternalError);

        // Default limit for number of concurrent uploads which can use more than 1 thread to upload parts; prevents running too many threads
        final int maxParallelUploads = DSMSystem.getIntOption("CloudParallelPartUploads", DEFAULT_PARALLEL_PART_UPLOADS);

        // Keep track of parts uploaded
        FileTransferProgressListener listener = new FileTransferProgressListener(key);
        Upload upload = null;

        try {
            // The counter is incremented inside the try, so the finally block always decrements
            // it. With the default of 5, a sixth concurrent upload sends its parts without
            // parallel threads.
            boolean useParallelUploads = concurrentUploadCount.incrementAndGet() <= maxParallelUploads;
            upload = s3.upload(bucket, key, filename, length, listener, cloudStats, useParallelUploads);
            listener.setTransferProgressObject(upload);

            Log.trace(this, METHOD, upload.getDescription());
            // This call will block until the upload has either completed or failed.
            com.amazonaws.services.s3.transfer.model.UploadResult awsResult = upload.waitForUploadResult();

            long bytesUploaded = upload.getProgress().getBytesTransferred();
            if (length != bytesUploaded) {
                Log.trace(this, METHOD, "Expected to transfer %d bytes; transferred %d bytes.", length, bytesUploaded);
            }

            Log.trace(this, METHOD, "%s complete; parts %d, bytes %d", key, listener.getPartCount(), bytesUploaded);
            // For example, 3 completed parts add 4 to the put count.
            cloudStats.incrementPutCount(listener.getPartCount() + 1);
            cloudStats.incrementPostCount();
            cloudStats.addBytesSent(bytesUploaded);
            result = new UploadResult(ReturnCode.Success, bytesUploaded, awsResult);

        } catch (AmazonClientException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                if (upload != null) {
                    upload.abort();
                }
                Thread.currentThread().interrupt();
            }
            result.setReturnCode(handleException(e));
            // On failure the delete count grows by the parts completed so far plus one.
            cloudStats.incrementDeleteCount(listener.getPartCount() + 1);
            return result;
        } finally {
            concurrentUploadCount.decrementAndGet();
        }

        return result;
    }

    /**
     * Get a list semaphore for the given bucket
     *
     * @param bucketName Name of the bucket to obtain the list semaphore for
     * @return Semaphore for the given bucket
     */
    private Semaphore getBucketSemaphore(final String bucketName) {
        // The check is repeated under the lock, so only one semaphore is ever created per bucket.
        // It is fair, so waiting listers get permits in arrival order.
        Semaphore listingPermits = LISTING_SEMAPHORES.get(bucketName);
        if (listingPermits == null) {
            synchronized (SEMAPHORE_CREATE_LOCK) {
                // Get the listing lock permits for the given bucket
                listingPermits = LISTING_SEMAPHORES.get(bucketName);

                if (listingPermits == null) {
                    // There is no list lock in the map for the current bucket,
                    // we need to create one.
                    listingPermits = new Semaphore(MAX_LISTING_PERMITS_AVAILABLE, true);

                    // Store the list semaphore for the next run
                    LISTING_SEMAPHORES.put(bucketName, listingPermits);
                }
            }
        }
        return listingPermits;
    }

    /**
     * AmazonServiceException extends AmazonClientException, so it has to be tested first to keep
     * its HTTP status mapping.
     */
    private ReturnCode handleException(Exception e) {
        final String METHOD = "handleException";
        Log.exception(this, METHOD, e);

        if (e instanceof AmazonServiceException) {
            AmazonServiceException ase = (AmazonServiceException) e;
            int httpStatus = ase.getStatusCode();
            Log.ffdc(this, METHOD, ase.getClass().getName() + " " + ase.getMessage() + " HTTP Status Code: " + httpStatus);

            // For ASE exceptions, there may be useful diagnostic data in the raw response.
            if (ase.getRawResponseContent() != null && !ase.getRawResponseContent().isEmpty()) {
                Log.ffdc(this, METHOD, ase.getRawResponseContent());
            }

            // VAULT SPECIFIC ERROR, handle the fact that container template was required.
            if (isVaultTemplateError(ase)) {
                return ReturnCode.NoCloudContainerTemplate;
            }

            // try to map the HTTP status to a return code. but avoid unusual
            // status codes that are not errors
            if ((httpStatus >= 400 && httpStatus < 600) || httpStatus == 301) {

                return ReturnCode.lookupHTTPStatus(httpStatus);
            }

            // Any other HTTP status code is unknown
            return ReturnCode.HTTP_Unknown;
        }

        if (e instanceof AmazonClientException) {
            AmazonClientException ace = (AmazonClientException) e;
            Log.ffdc(this, METHOD, ace.getClass().getName() + " " + ace.getMessage());

            // ResetException is thrown by the Amazon client when the input stream is not able to be reset to the beginning, for a retry.
            if (ace instanceof ResetException) {
                // A stream that cannot be rewound for a resend is reported as a bad request, not
                // as a connection problem.
                return ReturnCode.HTTP_BadRequest;
            }

            // if the AmazonClientException is any other exception, the client failed to send the request, or
            // failed to receive a successful response from the service.  Assume this is a connectivity issue.
            return ReturnCode.NotConnected;
        }

        if (e instanceof InvalidCloudPathException) {
            // A malformed cloud path is reported as an internal error.
            return ReturnCode.InternalError;
        }

        if (e instanceof BufferOverflowException) {
            BufferOverflowException boe = (BufferOverflowException) e;
            Log.ffdc(this, METHOD, "Read more data than buffer capacity.", boe);
            return ReturnCode.InternalError;
        }

        if (e instanceof IllegalArgumentException) {
            return ReturnCode.IllegalArgument;
        }

        // A socket timeout is treated like any other connection failure.
        if (e instanceof SocketTimeoutException) {
            return ReturnCode.NotConnected;
        }

        Log.ffdc(this, METHOD, "Unexpected exception in ProviderS3. " + e.getClass().getName() + " " + e.getMessage());

        return ReturnCode.InternalError;
    }

    private Boolean isVaultTemplateError(AmazonServiceException e) {
        // The match is on exact message text, so any other wording is handled as a plain HTTP
        // error.
        return (e.getErrorMessage().equals("A provisioning code must be provided")
                || e.getErrorMessage().equals("The provided provisioning code is not accessible from this device"));
    }

    // Identify the storage type by checking the headers returned by S3
    private void detectAndSetObjectStorageType(ObjectMetadata objMetadata) {
        final String METHOD = "detectAndSetObjectStorageType";
        Map<String, Object> rawMeta = objMetadata.getRawMetadata();

        // The vendor is changed only when this header is present as a String. Otherwise it stays
        // as it was, Unknown unless the constructor set S3_AWS.
        Object value = rawMeta.get("X-Clv-S3-Version"); // header is present only for IBM Cloud Object Storage
        if (value instanceof String) {
            Log.trace(this, METHOD, "X-Clv-S3-Version is set to %s", value);
            hardwareType = CloudVendor.S3_IBM_COS;
        }
    }

    @Override
    public CloudVendor getVendorType() {
        return hardwareType;
    }
}
