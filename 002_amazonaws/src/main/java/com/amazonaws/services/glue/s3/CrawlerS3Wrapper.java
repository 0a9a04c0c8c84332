package com.amazonaws.services.glue.s3;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.ResetException;
import com.amazonaws.SdkClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.internal.ResettableInputStream;
import com.amazonaws.regions.Region;
import com.amazonaws.services.glue.kms.ClientSideEncryptionCachingClient;
import com.amazonaws.services.glue.kms.EncryptionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.S3ResponseMetadata;
import com.amazonaws.services.s3.internal.Mimetypes;
import com.amazonaws.services.s3.model.AbortMultipartUploadRequest;
import com.amazonaws.services.s3.model.AccessControlList;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.BucketAccelerateConfiguration;
import com.amazonaws.services.s3.model.BucketCrossOriginConfiguration;
import com.amazonaws.services.s3.model.BucketLifecycleConfiguration;
import com.amazonaws.services.s3.model.BucketLoggingConfiguration;
import com.amazonaws.services.s3.model.BucketNotificationConfiguration;
import com.amazonaws.services.s3.model.BucketPolicy;
import com.amazonaws.services.s3.model.BucketReplicationConfiguration;
import com.amazonaws.services.s3.model.BucketTaggingConfiguration;
import com.amazonaws.services.s3.model.BucketVersioningConfiguration;
import com.amazonaws.services.s3.model.BucketWebsiteConfiguration;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CompleteMultipartUploadRequest;
import com.amazonaws.services.s3.model.CompleteMultipartUploadResult;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.CopyObjectResult;
import com.amazonaws.services.s3.model.CopyPartRequest;
import com.amazonaws.services.s3.model.CopyPartResult;
import com.amazonaws.services.s3.model.CreateBucketRequest;
import com.amazonaws.services.s3.model.DeleteBucketAnalyticsConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketAnalyticsConfigurationResult;
import com.amazonaws.services.s3.model.DeleteBucketCrossOriginConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketInventoryConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketInventoryConfigurationResult;
import com.amazonaws.services.s3.model.DeleteBucketLifecycleConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketMetricsConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketMetricsConfigurationResult;
import com.amazonaws.services.s3.model.DeleteBucketPolicyRequest;
import com.amazonaws.services.s3.model.DeleteBucketRequest;
import com.amazonaws.services.s3.model.DeleteBucketTaggingConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteBucketWebsiteConfigurationRequest;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.DeleteObjectTaggingRequest;
import com.amazonaws.services.s3.model.DeleteObjectTaggingResult;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.DeleteObjectsResult;
import com.amazonaws.services.s3.model.DeleteVersionRequest;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.GetBucketAccelerateConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketAclRequest;
import com.amazonaws.services.s3.model.GetBucketAnalyticsConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketAnalyticsConfigurationResult;
import com.amazonaws.services.s3.model.GetBucketCrossOriginConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketInventoryConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketInventoryConfigurationResult;
import com.amazonaws.services.s3.model.GetBucketLifecycleConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketLocationRequest;
import com.amazonaws.services.s3.model.GetBucketLoggingConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketMetricsConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketMetricsConfigurationResult;
import com.amazonaws.services.s3.model.GetBucketNotificationConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketPolicyRequest;
import com.amazonaws.services.s3.model.GetBucketTaggingConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketVersioningConfigurationRequest;
import com.amazonaws.services.s3.model.GetBucketWebsiteConfigurationRequest;
import com.amazonaws.services.s3.model.GetObjectAclRequest;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.GetObjectTaggingRequest;
import com.amazonaws.services.s3.model.GetObjectTaggingResult;
import com.amazonaws.services.s3.model.GetS3AccountOwnerRequest;
import com.amazonaws.services.s3.model.HeadBucketRequest;
import com.amazonaws.services.s3.model.HeadBucketResult;
import com.amazonaws.services.s3.model.InitiateMultipartUploadRequest;
import com.amazonaws.services.s3.model.InitiateMultipartUploadResult;
import com.amazonaws.services.s3.model.ListBucketAnalyticsConfigurationsRequest;
import com.amazonaws.services.s3.model.ListBucketAnalyticsConfigurationsResult;
import com.amazonaws.services.s3.model.ListBucketInventoryConfigurationsRequest;
import com.amazonaws.services.s3.model.ListBucketInventoryConfigurationsResult;
import com.amazonaws.services.s3.model.ListBucketMetricsConfigurationsRequest;
import com.amazonaws.services.s3.model.ListBucketMetricsConfigurationsResult;
import com.amazonaws.services.s3.model.ListBucketsRequest;
import com.amazonaws.services.s3.model.ListMultipartUploadsRequest;
import com.amazonaws.services.s3.model.ListNextBatchOfObjectsRequest;
import com.amazonaws.services.s3.model.ListNextBatchOfVersionsRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.ListPartsRequest;
import com.amazonaws.services.s3.model.ListVersionsRequest;
import com.amazonaws.services.s3.model.MultipartUploadListing;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.Owner;
import com.amazonaws.services.s3.model.PartListing;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.RestoreObjectRequest;
import com.amazonaws.services.s3.model.RestoreObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.SetBucketAccelerateConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketAclRequest;
import com.amazonaws.services.s3.model.SetBucketAnalyticsConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketAnalyticsConfigurationResult;
import com.amazonaws.services.s3.model.SetBucketCrossOriginConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketInventoryConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketInventoryConfigurationResult;
import com.amazonaws.services.s3.model.SetBucketLifecycleConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketLoggingConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketMetricsConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketMetricsConfigurationResult;
import com.amazonaws.services.s3.model.SetBucketNotificationConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketPolicyRequest;
import com.amazonaws.services.s3.model.SetBucketReplicationConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketTaggingConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketVersioningConfigurationRequest;
import com.amazonaws.services.s3.model.SetBucketWebsiteConfigurationRequest;
import com.amazonaws.services.s3.model.SetObjectAclRequest;
import com.amazonaws.services.s3.model.SetObjectTaggingRequest;
import com.amazonaws.services.s3.model.SetObjectTaggingResult;
import com.amazonaws.services.s3.model.UploadPartRequest;
import com.amazonaws.services.s3.model.UploadPartResult;
import com.amazonaws.services.s3.model.VersionListing;
import com.amazonaws.services.s3.model.analytics.AnalyticsConfiguration;
import com.amazonaws.services.s3.model.inventory.InventoryConfiguration;
import com.amazonaws.services.s3.model.metrics.MetricsConfiguration;
import com.amazonaws.services.s3.waiters.AmazonS3Waiters;
import com.typesafe.config.Config;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * S3Wrapper with a subset of the AmazonS3Client API. S3 proxy is a wrapper around
 * AmazonS3Client which acts as a proxy to the actual S3 service, but ALSO has the added logic to encrypt the actual
 * objects using kms encryption before uploading and decrypt them after reading. Additionally, add additional metadata
 * for the plaintext length and the plaintext content MD5.
 *
 */
public class CrawlerS3Wrapper extends AmazonS3Client {

    /**
     * Used only for the warning putObject logs when it must measure a stream of unknown length by
     * buffering it in memory.
     */
    private static final Logger log  = LogManager.getLogger(CrawlerS3Wrapper.class);


    /**
     * Stays null in plain mode; both methods that use it, getObject and putObject, check
     * isEncrypted before touching it, so a plain client never dereferences it.
     */
    ClientSideEncryptionCachingClient encryptionCachingClient;

    /**
     * Passed unchanged to every encrypt, decrypt and ciphertext-size call, and its crawlerId entry
     * chose the key id at construction; the field holds the caller's map by reference, so later
     * changes to that map reach later calls.
     */
    Map<String, String> encryptionContext;

    /**
     * Chooses per instance between plain pass-through and the encrypted get and put paths; only
     * the constructor sets it, and it ends up true exactly when a non-null encryptionContext was
     * given and setup succeeded.
     */
    boolean isEncrypted = false;


    /**
     * A null encryptionContext yields a plain client, and then config is not read by this
     * constructor at all.
     */
    public CrawlerS3Wrapper(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration
                            , Config config, Map<String,String> encryptionContext) {
        // The parent client is built first from the given credentials and client configuration;
        // the encryption setup that follows does not alter them.
        super(awsCredentialsProvider, clientConfiguration);
        // This null check is the single switch for encryption; an empty but non-null map still
        // enters the branch and then fails on the missing crawlerId entry.
        if (encryptionContext != null) {
            // crawlerId must be present and in UUID form: a missing entry hands null to
            // UUID.fromString, which throws NullPointerException, and a malformed one makes it
            // throw IllegalArgumentException, so construction fails before isEncrypted is set.
            encryptionCachingClient = new ClientSideEncryptionCachingClient(config,
                EncryptionUtils.generateKMSKeyId(config, UUID.fromString(encryptionContext.get("crawlerId"))));
            // Kept only after the caching client was built, so the two fields and the flag are set
            // together or not at all.
            this.encryptionContext = encryptionContext;
            // Set last, after both fields hold values, so a true flag always comes with a usable
            // caching client and context.
            isEncrypted = true;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setEndpoint(final String endpoint) {
        // Moving the endpoint affects later requests of every kind, including the encrypted get
        // and put, since both reach S3 through the parent methods.
        super.setEndpoint(endpoint);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setRegion(Region region) {
        // Region changes apply to later requests through the parent; the encryption settings
        // chosen at construction stay as they were.
        super.setRegion(region);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setS3ClientOptions(S3ClientOptions clientOptions) {
        // Client options such as path-style access apply to later requests made through the
        // parent, in both plain and encrypted modes.
        super.setS3ClientOptions(clientOptions);
    }

    /* AWS Service Operations */

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectListing listObjects(final String bucketName)
        throws SdkClientException, AmazonServiceException {

        // Listings need no decryption and go straight to the parent; in encrypted mode the sizes
        // they report are those of the stored bytes, which putObject declared as the ciphertext
        // size, not the plaintext length.
        return super.listObjects(bucketName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectListing listObjects(
        final String bucketName, final String prefix)
        throws SdkClientException, AmazonServiceException {

        // Prefix filtering is done by S3 on key names, which putObject never changes, so it works
        // the same in both modes.
        return super.listObjects(bucketName, prefix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectListing listObjects(
        final ListObjectsRequest listObjectsRequest) throws SdkClientException, AmazonServiceException {

        // The full request form passes through unchanged, so delimiter, marker and max-keys behave
        // exactly as in the parent.
        return super.listObjects(listObjectsRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListObjectsV2Result listObjectsV2(String bucketName)
        throws SdkClientException, AmazonServiceException {

        // Version 2 listings pass through as well; object sizes in them are stored sizes, with the
        // plaintext length kept only in each object's user metadata.
        return super.listObjectsV2(bucketName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListObjectsV2Result listObjectsV2(String bucketName, String prefix)
        throws SdkClientException, AmazonServiceException {

        // Prefix listing with the V2 API, delegated unchanged; encryption has no effect on key
        // names or listing order.
        return super.listObjectsV2(bucketName, prefix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListObjectsV2Result listObjectsV2(ListObjectsV2Request listObjectsV2Request)
        throws SdkClientException, AmazonServiceException {

        // Continuation tokens in the request are handed to the parent as given, so paging works as
        // with a plain client.
        return super.listObjectsV2(listObjectsV2Request);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectListing listNextBatchOfObjects(
        ObjectListing previousObjectListing)
        throws SdkClientException, AmazonServiceException {

        // Paging from a previous listing is left to the parent, which reads the marker from that
        // listing.
        return super.listNextBatchOfObjects(previousObjectListing);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectListing listNextBatchOfObjects(
        ListNextBatchOfObjectsRequest listNextBatchOfObjectsRequest)
        throws SdkClientException, AmazonServiceException {

        // Request-based paging, delegated unchanged to the parent.
        return super.listNextBatchOfObjects(listNextBatchOfObjectsRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Bucket> listBuckets()
        throws SdkClientException, AmazonServiceException {

        // Bucket listing involves no object contents, so encryption does not apply and the parent
        // result is returned.
        return super.listBuckets();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Bucket> listBuckets(
        ListBucketsRequest listBucketsRequest)
        throws SdkClientException, AmazonServiceException {

        // Delegated unchanged; the request carries no object data.
        return super.listBuckets(listBucketsRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBucketLocation(String bucketName)
        throws SdkClientException, AmazonServiceException {

        // Bucket location lookups pass through in both modes.
        return super.getBucketLocation(bucketName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBucketLocation(GetBucketLocationRequest getBucketLocationRequest)
        throws SdkClientException, AmazonServiceException {

        // Request form of the location lookup, delegated unchanged.
        return super.getBucketLocation(getBucketLocationRequest);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void shutdown() {
        // Delegates to the parent only; encryptionCachingClient is left untouched by shutdown.
        super.shutdown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public com.amazonaws.services.s3.model.Region getRegion() {

        // Returns the parent's region; the encryption settings play no part in it.
        return super.getRegion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectMetadata getObjectMetadata(
        String bucketName,
        String key
    )
        throws SdkClientException, AmazonServiceException {
        // Returns the stored metadata unchanged; in encrypted mode content length is the
        // ciphertext size putObject set, and the plaintext size sits in user metadata under
        // x-amz-unencrypted-content-length.
        return super.getObjectMetadata(bucketName, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectMetadata getObjectMetadata(
        GetObjectMetadataRequest getObjectMetadataRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form, also unchanged; the plaintext MD5, when the writer gave one, is found in
        // user metadata under x-amz-unencrypted-content-md5 rather than as the content MD5.
        return super.getObjectMetadata(getObjectMetadataRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean doesObjectExist(String bucketName, String objectName)
        throws AmazonServiceException, SdkClientException {
        // Existence checks read no object content, so they pass through in both modes.
        return super.doesObjectExist(bucketName, objectName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRegionName() {
        // Region name comes straight from the parent.
        return super.getRegionName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URL getUrl(String bucketName, String key) {
        // Only builds an address without sending a request; in encrypted mode the object behind it
        // holds encrypted bytes, because reading through this URL does not go through getObject.
        return super.getUrl(bucketName, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AmazonS3Waiters waiters() {
        // Waiters are returned as the parent builds them, with no encryption-specific handling
        // added here.
        return super.waiters();
    }


    // Unsupported operations
    /**
     * Unsupported operations.
     */
    @Override
    public VersionListing listVersions(String bucketName, String prefix) throws SdkClientException,
        AmazonServiceException {
        // Version listing fails at once with UnsupportedOperationException, an unchecked exception
        // outside the declared SDK exceptions, so callers need a separate catch for it;
        // listObjects and listObjectsV2 remain the way to enumerate keys.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public VersionListing listNextBatchOfVersions(VersionListing previousVersionListing) throws SdkClientException,
        AmazonServiceException {
        // Paging over versions is refused like the version listing it would continue.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public VersionListing listNextBatchOfVersions(ListNextBatchOfVersionsRequest listNextBatchOfVersionsRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of version paging, refused as well.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public VersionListing listVersions(String bucketName, String prefix, String keyMarker, String versionIdMarker,
                                       String delimiter, Integer maxResults) throws SdkClientException,
        AmazonServiceException {
        // The long parameter form of version listing throws before any of its arguments are used.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");

    }
    /**
     * Unsupported operations.
     */
    @Override
    public VersionListing listVersions(ListVersionsRequest listVersionsRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of version listing, refused, so no path in this class lists object
        // versions.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public Owner getS3AccountOwner() throws SdkClientException, AmazonServiceException {
        // Account owner lookups are refused; the credentials passed at construction are not
        // inspected here.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public Owner getS3AccountOwner(GetS3AccountOwnerRequest getS3AccountOwnerRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the owner lookup, refused as well.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Deprecated
    @Override
    public boolean doesBucketExist(String bucketName) throws SdkClientException, AmazonServiceException {
        // Bucket existence checks are refused in both forms, the deprecated one and
        // doesBucketExistV2 below; only doesObjectExist is delegated.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public boolean doesBucketExistV2(String bucketName) throws SdkClientException, AmazonServiceException {
        // Refused like the deprecated check above.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public HeadBucketResult headBucket(HeadBucketRequest headBucketRequest)
        throws SdkClientException, AmazonServiceException {
        // HEAD on a bucket is refused as well, so this class offers no direct bucket probe.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public Bucket createBucket(CreateBucketRequest createBucketRequest) throws SdkClientException,
        AmazonServiceException {
        // No bucket can be created through this client; every create overload throws before
        // sending anything.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public Bucket createBucket(String bucketName) throws SdkClientException, AmazonServiceException {
        // Name-only create, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Deprecated
    @Override
    public Bucket createBucket(String bucketName, com.amazonaws.services.s3.model.Region region)
        throws SdkClientException, AmazonServiceException {
        // Deprecated create with a region, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Deprecated
    @Override
    public Bucket createBucket(String bucketName, String region) throws SdkClientException, AmazonServiceException {
        // Deprecated create with a region string, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public AccessControlList getObjectAcl(String bucketName, String key) throws SdkClientException,
        AmazonServiceException {
        // Object ACL reads are refused in every overload.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public AccessControlList getObjectAcl(String bucketName, String key, String versionId)
        throws SdkClientException, AmazonServiceException {
        // Versioned ACL read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public AccessControlList getObjectAcl(GetObjectAclRequest getObjectAclRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the ACL read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setObjectAcl(String bucketName, String key, AccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Object ACL writes are refused in every overload, so objects keep the ACL set by their
        // upload.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setObjectAcl(String bucketName, String key, CannedAccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Canned ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setObjectAcl(String bucketName, String key, String versionId, AccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Versioned ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setObjectAcl(String bucketName, String key, String versionId, CannedAccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Versioned canned ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setObjectAcl(SetObjectAclRequest setObjectAclRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public AccessControlList getBucketAcl(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Bucket ACL reads and writes are all refused in this class.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketAcl(SetBucketAclRequest setBucketAclRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the bucket ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public AccessControlList getBucketAcl(GetBucketAclRequest getBucketAclRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the bucket ACL read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketAcl(String bucketName, AccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Bucket ACL write with an explicit list, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketAcl(String bucketName, CannedAccessControlList acl)
        throws SdkClientException, AmazonServiceException {
        // Canned bucket ACL write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public S3Object getObject(GetObjectRequest getObjectRequest) throws SdkClientException,
        AmazonServiceException {
        // In plain mode the parent result comes back unchanged, ranged reads included.
        if (!isEncrypted) {
            return super.getObject(getObjectRequest);
        }
        // In encrypted mode only whole-object reads are accepted, and the check runs before any
        // request is sent; the decryption stream below is built over the full stored content.
        if (getObjectRequest.getRange() != null) {
            throw new UnsupportedOperationException(
                "CrawlerS3Wrapper does not support get object operation with range.");
        }
        // Fetches the stored, encrypted bytes with the caller's request as given, so options such
        // as a version id still apply.
        S3Object encryptedObject = super.getObject(getObjectRequest);
        // This is the stored object's metadata, which in encrypted mode putObject wrote with the
        // ciphertext size as content length and the plaintext details as user metadata.
        ObjectMetadata origMetadata = encryptedObject.getObjectMetadata();

        InputStream objectStream;
        try {
            // Decryption is set up with the same encryptionContext map that putObject passes when
            // encrypting.
            objectStream = encryptionCachingClient.getDecryptionStream(encryptionContext,
                encryptedObject.getObjectContent());
        } catch (RuntimeException e) {
            // On a runtime failure the open S3 content stream is aborted so the connection is not
            // left half read, and the original exception is then rethrown unchanged.
            encryptedObject.getObjectContent().abort();
            throw e;
        }
        // The new S3Object carries only the decrypting stream and the stored metadata; the bucket
        // name, key and other fields of the fetched object are not copied onto it.
        S3Object retObject = new S3Object();
        retObject.setObjectContent(objectStream);
        retObject.setObjectMetadata(origMetadata);
        // As with any getObject result, the caller must close the returned content stream.
        return retObject;
    }

    /**
     * Unsupported operations.
     */
    @Override
    public GetObjectTaggingResult getObjectTagging(GetObjectTaggingRequest getObjectTaggingRequest) {
        // Object tagging reads are refused; tags on stored objects are never exposed through this
        // class.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetObjectTaggingResult setObjectTagging(SetObjectTaggingRequest setObjectTaggingRequest) {
        // Object tagging writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteObjectTaggingResult deleteObjectTagging(DeleteObjectTaggingRequest deleteObjectTaggingRequest) {
        // Object tag removal is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucket(DeleteBucketRequest deleteBucketRequest)
        throws SdkClientException, AmazonServiceException {
        // Bucket deletion is refused in both forms, while deleteObject and deleteObjects below are
        // delegated.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucket(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Name-only bucket deletion, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PutObjectResult putObject(PutObjectRequest putObjectRequest)
        throws SdkClientException, AmazonServiceException {
        // In plain mode the request goes to the parent untouched, so file, stream, metadata and
        // MD5 are sent as given.
        if (!isEncrypted) {
            return super.putObject(putObjectRequest);
        }
        //adding unencrypted content length and unencrypted content md5
        ObjectMetadata origMetadata = putObjectRequest.getMetadata();
        // A request without metadata gets an empty one, so the clone and the content type and
        // length checks below never see null.
        if (origMetadata == null) {
            origMetadata = new ObjectMetadata();
        }
        // All later changes go to newMetadata; origMetadata is only read from here on.
        ObjectMetadata newMetadata = origMetadata.clone();
        // The caller's MD5 describes the plaintext, so it is kept as user metadata and then
        // cleared, since the uploaded body is ciphertext and its digest differs.
        if (origMetadata.getContentMD5() != null) {
          newMetadata.addUserMetadata("x-amz-unencrypted-content-md5", origMetadata.getContentMD5());
        }
        // Cleared even when it was already null, so no content MD5 accompanies the encrypted body.
        newMetadata.setContentMD5(null);
        // Declared outside the try so the finally block can reach it; it stays null on the stream
        // branch, where the caller owns the stream.
        ResettableInputStream fileReader = null;
        try {
            InputStream encryptedInputStream;
            long plainTextLength;
            //the request carries either a file or an input stream
            if (putObjectRequest.getFile() != null) {
                //there's a file
                if (origMetadata.getContentType() == null) {
                    // Content type is derived from the file only when the caller gave none, so the
                    // stored object keeps a type based on the plaintext file rather than on the
                    // ciphertext.
                    newMetadata.setContentType(Mimetypes.getInstance().getMimetype(putObjectRequest.getFile()));
                }
                // File.length gives the plaintext size without reading the file; for a missing
                // file it returns 0, and creating the reader on the next step is what reports the
                // problem.
                plainTextLength = putObjectRequest.getFile().length();
                // A resettable reader over the file is opened here, and the finally block releases
                // it whether encryption or upload succeeds or fails.
                fileReader = ResettableInputStream.newResettableInputStream(putObjectRequest.getFile(),
                    "Unable to find file to upload");
                // The encrypted stream reads from the file reader, so the plaintext is read only
                // as the parent uploads.
                encryptedInputStream = encryptionCachingClient.encryptDataStream(encryptionContext, fileReader);
            } else {
                // Wrapping in BufferedInputStream gives the stream mark and reset support, which
                // getContentLength needs to measure and then rewind it.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(putObjectRequest.getInputStream());
                // A declared length of zero or less, which is what ObjectMetadata reports when
                // none was set, is treated as unknown and measured by reading; a truly empty
                // stream also lands here and measures 0.
                if (origMetadata.getContentLength() <= 0) {
                    log.warn("No content length specified for stream data.  Stream contents will be buffered in " +
                        "memory and could result in out of memory errors.");
                    // Reads the whole stream once to count its bytes and rewinds it, so encryption
                    // below starts at the first byte; a 10,000-byte stream read in full 4096-byte
                    // chunks counts 4096 + 4096 + 1808 = 10000.
                    plainTextLength = getContentLength(bufferedInputStream);
                } else {
                    // A positive declared length is taken as the plaintext size without being
                    // checked against the stream.
                    plainTextLength = origMetadata.getContentLength();
                }
                // The encryption stream wraps the buffered stream, which getContentLength has
                // already rewound when it measured it.
                encryptedInputStream = encryptionCachingClient.encryptDataStream(encryptionContext,
                    bufferedInputStream);
            }
            // Stored under its own key so readers can learn the plaintext size, since the content
            // length set next describes the ciphertext.
            newMetadata.addUserMetadata("x-amz-unencrypted-content-length", Long.toString(plainTextLength));
            // Content length must equal the bytes actually uploaded, so it is the ciphertext size
            // computed for this plaintext length and context; Math.toIntExact throws
            // ArithmeticException above 2,147,483,647, so larger plaintexts fail before any
            // upload.
            newMetadata.setContentLength(
                encryptionCachingClient.calculateCiphertextSize(Math.toIntExact(plainTextLength), encryptionContext));
            // The with-calls act on the clone, not on putObjectRequest: the file is cleared so the
            // parent uploads only the encrypted stream, and the new metadata replaces the
            // caller's.
            return super.putObject(putObjectRequest.clone()
                .withFile(null)
                .withInputStream(encryptedInputStream)
                .withMetadata(newMetadata));
        } finally {
            // Only the file branch sets fileReader, so only a reader this method opened is
            // released here; the caller's input stream is not closed by this method.
            if (fileReader != null) {
                // getFile() is non-null, means we created the input stream, and therefore
                // responsible for releasing the resources
                fileReader.release();
            }
        }
    }

    /**
     * Counts the bytes of a mark-and-resettable stream and resets it to the start.
     */
    protected static long getContentLength(InputStream content) {
        // input stream must be mark&resettable at this point
        if (!content.markSupported()) {
            // Refuses a stream that cannot be rewound, since counting reads it to the end and
            // would leave nothing to upload; putObject always passes a BufferedInputStream, which
            // supports mark.
            throw new IllegalStateException("Bug: request input stream must have been made mark-and-resettable at " +
                "this point");
        }

        // A long total keeps the count exact past 2 GiB, even though putObject later limits the
        // plaintext size to int range.
        long contentLength = 0;
        // Each read fills at most 4096 bytes; the chunk contents are discarded and only the counts
        // are used.
        byte[] buffer = new byte[4096];
        // Integer.MAX_VALUE as read limit keeps the mark valid however many bytes are read, so
        // reset succeeds; for a BufferedInputStream this lets its buffer grow to hold the whole
        // stream in memory, hence the warning in putObject.
        content.mark(Integer.MAX_VALUE);
        try {
            // read returns -1 only at end of stream; each positive count is added to the total,
            // and a return of 0 does not end the loop.
            for (int read; (read = content.read(buffer)) != -1; ) {
                contentLength += read;
            }
        } catch (IOException e) {
            // A read failure is rethrown as the unchecked SdkClientException with the IOException
            // as cause, before any reset is attempted.
            throw new SdkClientException("Error reading from stream while getting content length", e);
        }
        try {
            // Rewinds to the mark set before counting, so the bytes encrypted afterwards start
            // from the same position the count began at.
            content.reset();
        } catch (IOException ex) {
            // ResetException is an SdkClientException subtype, so a failed rewind surfaces to
            // putObject callers as an SDK client error.
            throw new ResetException("Failed to reset the input stream", ex);
        }
        // An empty stream hits -1 on the first read and returns 0.
        return contentLength;
    }

    /**
     * Unsupported operations.
     */
    @Override
    public CopyObjectResult copyObject(
        String sourceBucketName, String sourceKey,
        String destinationBucketName, String destinationKey)
        throws SdkClientException, AmazonServiceException {
        // Server-side copies are refused, so copying never creates objects that skip the
        // encryption putObject applies.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public CopyObjectResult copyObject(CopyObjectRequest copyObjectRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of copy, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public CopyPartResult copyPart(CopyPartRequest copyPartRequest)
        throws SdkClientException, AmazonServiceException {
        // Part copies are refused, matching the refusal of every multipart step below.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteObject(DeleteObjectRequest deleteObjectRequest)
        throws SdkClientException, AmazonServiceException {
        // Deletion removes the stored object as is; no key material or metadata needs handling in
        // either mode.
        super.deleteObject(deleteObjectRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DeleteObjectsResult deleteObjects(DeleteObjectsRequest deleteObjectsRequest) throws SdkClientException,
        AmazonServiceException {
        // Batch deletion is delegated unchanged, with the request's keys used as given.
        return super.deleteObjects(deleteObjectsRequest);
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteVersion(String bucketName, String key, String versionId)
        throws SdkClientException, AmazonServiceException {
        // Version deletion is refused, in line with the refusal of every version listing above.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteVersion(DeleteVersionRequest deleteVersionRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of version deletion, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketLoggingConfiguration getBucketLoggingConfiguration(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Bucket logging reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketLoggingConfiguration getBucketLoggingConfiguration(
        GetBucketLoggingConfigurationRequest getBucketLoggingConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the logging read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketLoggingConfiguration(SetBucketLoggingConfigurationRequest setBucketLoggingConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Bucket logging writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketVersioningConfiguration getBucketVersioningConfiguration(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Versioning configuration reads are refused, like every other versioning call in this
        // class.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketVersioningConfiguration getBucketVersioningConfiguration(
        GetBucketVersioningConfigurationRequest getBucketVersioningConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the versioning read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketVersioningConfiguration(
        SetBucketVersioningConfigurationRequest setBucketVersioningConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Versioning configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketLifecycleConfiguration getBucketLifecycleConfiguration(String bucketName) {
        // Lifecycle configuration reads are refused in both forms.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketLifecycleConfiguration getBucketLifecycleConfiguration(
        GetBucketLifecycleConfigurationRequest getBucketLifecycleConfigurationRequest) {
        // Request form of the lifecycle read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketLifecycleConfiguration(String bucketName, BucketLifecycleConfiguration bucketLifecycleConfig) {
        // Lifecycle writes are refused, so this client cannot set expiry or transition rules.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketLifecycleConfiguration(
        SetBucketLifecycleConfigurationRequest setBucketLifecycleConfigurationRequest) {
        // Request form of the lifecycle write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketLifecycleConfiguration(String bucketName) {
        // Lifecycle removal is refused in both forms.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketLifecycleConfiguration(
        DeleteBucketLifecycleConfigurationRequest deleteBucketLifecycleConfigurationRequest) {
        // Request form of the lifecycle removal, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketCrossOriginConfiguration getBucketCrossOriginConfiguration(String bucketName) {
        // CORS configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketCrossOriginConfiguration getBucketCrossOriginConfiguration(
        GetBucketCrossOriginConfigurationRequest getBucketCrossOriginConfigurationRequest) {
        // Request form of the CORS read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketCrossOriginConfiguration(String bucketName,
                                                  BucketCrossOriginConfiguration bucketCrossOriginConfiguration) {
        // CORS configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketCrossOriginConfiguration(
        SetBucketCrossOriginConfigurationRequest setBucketCrossOriginConfigurationRequest) {
        // Request form of the CORS write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketCrossOriginConfiguration(String bucketName) {
        // CORS configuration removal is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketCrossOriginConfiguration(
        DeleteBucketCrossOriginConfigurationRequest deleteBucketCrossOriginConfigurationRequest) {
        // Request form of the CORS removal, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketTaggingConfiguration getBucketTaggingConfiguration(String bucketName) {
        // Bucket tagging reads are refused, like the object tagging calls above.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketTaggingConfiguration getBucketTaggingConfiguration(
        GetBucketTaggingConfigurationRequest getBucketTaggingConfigurationRequest) {
        // Request form of the bucket tag read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketTaggingConfiguration(String bucketName, BucketTaggingConfiguration bucketTaggingConfiguration) {
        // Bucket tagging writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketTaggingConfiguration(
        SetBucketTaggingConfigurationRequest setBucketTaggingConfigurationRequest) {
        // Request form of the bucket tag write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketTaggingConfiguration(String bucketName) {
        // Bucket tag removal is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketTaggingConfiguration(
        DeleteBucketTaggingConfigurationRequest deleteBucketTaggingConfigurationRequest) {
        // Request form of the bucket tag removal, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketNotificationConfiguration getBucketNotificationConfiguration(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Notification configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketNotificationConfiguration getBucketNotificationConfiguration(
        GetBucketNotificationConfigurationRequest getBucketNotificationConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the notification read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketNotificationConfiguration(
        SetBucketNotificationConfigurationRequest setBucketNotificationConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Notification configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketNotificationConfiguration(String bucketName,
                                                   BucketNotificationConfiguration bucketNotificationConfiguration)
        throws SdkClientException, AmazonServiceException {
        // Name-and-configuration form of the notification write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketWebsiteConfiguration getBucketWebsiteConfiguration(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Website configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketWebsiteConfiguration getBucketWebsiteConfiguration(
        GetBucketWebsiteConfigurationRequest getBucketWebsiteConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the website read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketWebsiteConfiguration(String bucketName, BucketWebsiteConfiguration configuration)
        throws SdkClientException, AmazonServiceException {
        // Website configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketWebsiteConfiguration(
        SetBucketWebsiteConfigurationRequest setBucketWebsiteConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the website write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketWebsiteConfiguration(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Website configuration removal is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketWebsiteConfiguration(
        DeleteBucketWebsiteConfigurationRequest deleteBucketWebsiteConfigurationRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the website removal, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketPolicy getBucketPolicy(String bucketName)
        throws SdkClientException, AmazonServiceException {
        // Bucket policy reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketPolicy getBucketPolicy(GetBucketPolicyRequest getBucketPolicyRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the policy read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketPolicy(String bucketName, String policyText)
        throws SdkClientException, AmazonServiceException {
        // Bucket policy writes are refused, so this client never changes who may read the stored
        // objects.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketPolicy(SetBucketPolicyRequest setBucketPolicyRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the policy write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketPolicy(String bucketName)
        throws SdkClientException, AmazonServiceException {
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void deleteBucketPolicy(DeleteBucketPolicyRequest deleteBucketPolicyRequest)
        throws SdkClientException, AmazonServiceException {
        // Request form of the policy removal, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public URL generatePresignedUrl(String bucketName, String key, Date expiration)
        throws SdkClientException {
        // Presigned URLs are refused in every form, so no link can hand out direct access to
        // stored objects without passing through getObject.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public URL generatePresignedUrl(String bucketName, String key, Date expiration,
                                    HttpMethod method)
        throws SdkClientException {
        // Presigning with an HTTP method, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public URL generatePresignedUrl(GeneratePresignedUrlRequest generatePresignedUrlRequest)
        throws SdkClientException {
        // Request form of presigning, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public InitiateMultipartUploadResult initiateMultipartUpload(InitiateMultipartUploadRequest request)
        throws SdkClientException, AmazonServiceException {
        // Multipart uploads are refused at every step, so putObject is the only upload path and
        // each object goes up in one request whose ciphertext size must fit toIntExact.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public UploadPartResult uploadPart(UploadPartRequest request)
        throws SdkClientException, AmazonServiceException {
        // Part uploads are refused, so no bytes reach S3 through this class except by putObject.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public PartListing listParts(ListPartsRequest request)
        throws SdkClientException, AmazonServiceException {
        // Part listing is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void abortMultipartUpload(AbortMultipartUploadRequest request)
        throws SdkClientException, AmazonServiceException {
        // Abort is refused, which matters little since no multipart upload can be started here.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public CompleteMultipartUploadResult completeMultipartUpload(CompleteMultipartUploadRequest request)
        throws SdkClientException, AmazonServiceException {
        // Completion is refused, like every other multipart step.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public MultipartUploadListing listMultipartUploads(ListMultipartUploadsRequest request)
        throws SdkClientException, AmazonServiceException {
        // Listing of multipart uploads is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public S3ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // Response metadata from earlier requests is not exposed; this throws even for requests
        // this client sent.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Deprecated
    @Override
    public void restoreObject(RestoreObjectRequest request) throws AmazonServiceException {
        // Deprecated restore is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public RestoreObjectResult restoreObjectV2(RestoreObjectRequest request) throws AmazonServiceException {
        // Restores from archival storage are refused in every form.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Deprecated
    @Override
    public void restoreObject(String bucketName, String key, int expirationInDays)
        throws AmazonServiceException {
        // Deprecated restore by days, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void enableRequesterPays(String bucketName)
        throws AmazonServiceException, SdkClientException {
        // Requester-pays settings cannot be turned on through this client.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void disableRequesterPays(String bucketName)
        throws AmazonServiceException, SdkClientException {
        // Nor turned off.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public boolean isRequesterPaysEnabled(String bucketName)
        throws AmazonServiceException, SdkClientException {
        // Nor read.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketReplicationConfiguration(String bucketName, BucketReplicationConfiguration configuration)
        throws AmazonServiceException, SdkClientException {
        // Replication configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketReplicationConfiguration(
        SetBucketReplicationConfigurationRequest setBucketReplicationConfigurationRequest) throws AmazonServiceException
        , SdkClientException {
        // Request form of the replication write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketReplicationConfiguration getBucketReplicationConfiguration(String bucketName)
        throws AmazonServiceException, SdkClientException {
        // Replication configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketAccelerateConfiguration getBucketAccelerateConfiguration(String bucketName)
        throws AmazonServiceException, SdkClientException {
        // Transfer acceleration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public BucketAccelerateConfiguration getBucketAccelerateConfiguration(
        GetBucketAccelerateConfigurationRequest getBucketAccelerateConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the acceleration read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketAccelerateConfiguration(String bucketName,
                                                 BucketAccelerateConfiguration accelerateConfiguration)
        throws AmazonServiceException, SdkClientException {
        // Transfer acceleration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public void setBucketAccelerateConfiguration(
        SetBucketAccelerateConfigurationRequest setBucketAccelerateConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the acceleration write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketMetricsConfigurationResult deleteBucketMetricsConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Metrics configuration calls are refused in every form, delete, get, set and list alike.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketMetricsConfigurationResult deleteBucketMetricsConfiguration(
        DeleteBucketMetricsConfigurationRequest deleteBucketMetricsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the metrics deletion, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketMetricsConfigurationResult getBucketMetricsConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Metrics configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketMetricsConfigurationResult getBucketMetricsConfiguration(
        GetBucketMetricsConfigurationRequest getBucketMetricsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the metrics read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketMetricsConfigurationResult setBucketMetricsConfiguration(String bucketName, MetricsConfiguration metricsConfiguration)
        throws AmazonServiceException, SdkClientException {
        // Metrics configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketMetricsConfigurationResult setBucketMetricsConfiguration(
        SetBucketMetricsConfigurationRequest setBucketMetricsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the metrics write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public ListBucketMetricsConfigurationsResult listBucketMetricsConfigurations(
        ListBucketMetricsConfigurationsRequest listBucketMetricsConfigurationsRequest)
        throws AmazonServiceException, SdkClientException {
        // Metrics configuration listing is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketAnalyticsConfigurationResult deleteBucketAnalyticsConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Analytics configuration calls are refused in every form, delete, get, set and list
        // alike.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketAnalyticsConfigurationResult deleteBucketAnalyticsConfiguration(
        DeleteBucketAnalyticsConfigurationRequest deleteBucketAnalyticsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the analytics deletion, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketAnalyticsConfigurationResult getBucketAnalyticsConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Analytics configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketAnalyticsConfigurationResult getBucketAnalyticsConfiguration(
        GetBucketAnalyticsConfigurationRequest getBucketAnalyticsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the analytics read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketAnalyticsConfigurationResult setBucketAnalyticsConfiguration(String bucketName, AnalyticsConfiguration analyticsConfiguration)
        throws AmazonServiceException, SdkClientException {
        // Analytics configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketAnalyticsConfigurationResult setBucketAnalyticsConfiguration(
        SetBucketAnalyticsConfigurationRequest setBucketAnalyticsConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the analytics write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public ListBucketAnalyticsConfigurationsResult listBucketAnalyticsConfigurations(
        ListBucketAnalyticsConfigurationsRequest listBucketAnalyticsConfigurationsRequest)
        throws AmazonServiceException, SdkClientException {
        // Analytics configuration listing is refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }

    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketInventoryConfigurationResult deleteBucketInventoryConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Inventory configuration calls are refused in every form, delete, get, set and list
        // alike.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public DeleteBucketInventoryConfigurationResult deleteBucketInventoryConfiguration(
        DeleteBucketInventoryConfigurationRequest deleteBucketInventoryConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the inventory deletion, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketInventoryConfigurationResult getBucketInventoryConfiguration(String bucketName, String id)
        throws AmazonServiceException, SdkClientException {
        // Inventory configuration reads are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public GetBucketInventoryConfigurationResult getBucketInventoryConfiguration(
        GetBucketInventoryConfigurationRequest getBucketInventoryConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the inventory read, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketInventoryConfigurationResult setBucketInventoryConfiguration(String bucketName,
                                                                                 InventoryConfiguration inventoryConfiguration)
        throws AmazonServiceException, SdkClientException {
        // Inventory configuration writes are refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public SetBucketInventoryConfigurationResult setBucketInventoryConfiguration(
        SetBucketInventoryConfigurationRequest setBucketInventoryConfigurationRequest)
        throws AmazonServiceException, SdkClientException {
        // Request form of the inventory write, refused.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
    /**
     * Unsupported operations.
     */
    @Override
    public ListBucketInventoryConfigurationsResult listBucketInventoryConfigurations(
        ListBucketInventoryConfigurationsRequest listBucketInventoryConfigurationsRequest)
        throws AmazonServiceException, SdkClientException {
        // Inventory configuration listing is refused, the last of the calls this class blocks
        // before any request is made.
        throw new UnsupportedOperationException("CrawlerS3Wrapper does not support this operation.");
    }
}
