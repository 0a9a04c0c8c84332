package com.syrerio.dsm.cloud.api;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.client.builder.ExecutorFactory;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.DeleteObjectsResult;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.HeadBucketRequest;
import com.amazonaws.services.s3.model.HeadBucketResult;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.Owner;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.s3.transfer.Upload;
import com.amazonaws.services.s3.transfer.internal.S3ProgressListener;
import com.syrerio.dsm.cloud.DSMSystem;
import com.syrerio.dsm.cloud.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps one AmazonS3 client, its TransferManager and thread pool. Instances are pooled per
 * credentials key in clientMap and reference-counted with connect/close. A client is retired 10
 * minutes after its last user closes, or once it is more than a day old.
 */
public class S3Client {
    private static final int DEFAULT_MAX_CONNECTIONS = 100; //maximum connections to this client
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. This fits in an int, but it is stored as long so that
     * ONE_WEEK (604,800,000) is computed in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;  //number of milliseconds per day
    private static final long CLIENT_EXPIRE_TIME = DAY;   //expiration time for a client in map
    private static final long CLIENT_CLEANUP_DELAY = 10 * 60 * 1000; //minutes (in ms) to wait for cleaning (re-usable) a client
    private static final long ONE_WEEK = 7 * DAY; //One week duration (in ms)
    private static final long MB = 1024 * 1024;   //One megabyte
    
    /**
     * Guards creating and removing entries in clientMap, so a lookup never races a removal of the
     * same key.
     */
    private static final Object CLIENT_LOCK = new Object();
    private static final ConcurrentHashMap<String, ClientCollection> clientMap =
            new ConcurrentHashMap<String, ClientCollection>();
    
    private static final int MAX_THREADS_SIZE = 100; //maximum number pools threads to create
    private AmazonS3 client = null;
    private ThreadPoolExecutor threadPool = null;
    
    private final String endpoint;
    private final String id;
    private final String key;
    private final Date creationTime;
    private AtomicInteger concurrentUserCount = new AtomicInteger();
    private static final Timer timer = new Timer(true);
    private TimerTask remover = null;
    private final AtomicBoolean isGoingToBeRemoved = new AtomicBoolean();
    private volatile boolean removedFromMap = false;
    /**
     * Static, so it serialises remover scheduling across all clients and not just this one.
     */
    private static final Object REMOVER_LOCK = new Object();
    private boolean nameIndexEnabled = true;
    private TransferManager transferManager = null;
    private Set<String> buckets = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Constructor
     * 
     * @param endpoint
     * @param id
     * @param password
     */
    private S3Client(final String collectionKey, final AWSCredentials credentials, 
            final ClientConfiguration clCfg, final String endpoint, final String id, 
            final String password) {
        final String METHOD = "<init>";
        
        this.key = collectionKey;
        this.endpoint = endpoint;
        this.id = id;
        this.creationTime = new Date();
        
        AWSStaticCredentialsProvider    credProvider    = new AWSStaticCredentialsProvider( credentials );
        AwsClientBuilder.EndpointConfiguration endpointCfg = new AwsClientBuilder.EndpointConfiguration(endpoint, null);
        AmazonS3ClientBuilder builder = AmazonS3Client.builder();
        // Path style puts the bucket in the URL path rather than the host name, so the endpoint
        // host is used as given. The null signing region leaves region selection to the SDK.
        client = builder
                .withCredentials(credProvider)
                .withClientConfiguration(clCfg)
                .withPathStyleAccessEnabled(true)       //Access objects and buckets via path style
                .withEndpointConfiguration(endpointCfg)
                .build();
        
        //name the threads created for the pool
        ThreadFactory factory = new ThreadFactory() {
            // Per-client counter, so thread names restart at 1 for each client of the same
            // endpoint.
            private AtomicInteger threadID = new AtomicInteger();
            
            @Override
            public Thread newThread(Runnable r) {    
                return new Thread(r, "Thread-S3Client-" + endpoint + "-" + threadID.incrementAndGet());
            }
        };
        
        int maxThreads = DSMSystem.getIntOption("CloudS3MaxThreads",
                S3Client.MAX_THREADS_SIZE);
        // The pool size comes from CloudS3MaxThreads and defaults to 100. The pool is fixed size,
        // so extra upload work queues instead of spawning threads.
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxThreads, factory); 
        
        // Always hands back the same pool, so shutting down the TransferManager also stops this
        // pool.
        ExecutorFactory exFac = new ExecutorFactory() {
            
            @Override
            public ExecutorService newExecutor() {
                return S3Client.this.threadPool;
            }
        };
        
        //create transfer manager
        long minimumUploadPartSizeMB = DSMSystem.getIntOption("CloudMinUploadPartSize",
                100);
        // S3 allows at most 10,000 parts per multipart upload. At the default 100 MB minimum part
        // size, the largest object is about 100 MB * 10,000 = 1,000,000 MB.
        transferManager = TransferManagerBuilder.standard()
                .withS3Client(client)
                .withExecutorFactory( exFac )
                //set the upload part size larger to avoid 10K max size
                .withMinimumUploadPartSize(minimumUploadPartSizeMB * S3Client.MB)
                .build();        
        
        Log.trace(this, METHOD, "TransferManager part size set to: %d", 
                transferManager.getConfiguration().getMinimumUploadPartSize());
    }
    
    
    /**
     * Upload a file to an Object Store
     * @param bucket
     * @param key
     * @param filename
     * @param length
     * @param listener
     * @param stats
     * @return - upload operation
     */
    public Upload upload(final String bucket, final String key, final String filename,
            final long length, final S3ProgressListener listener, 
            final CloudStats stats, final boolean useParallelUpload){
        final String METHOD = "upload";
        Log.entry(this, METHOD, "%s %s %s %d useParallelUpload? %b",
                bucket, key, filename, length, useParallelUpload);
        
        // The list count is incremented only the first time this client sees a bucket. The set
        // also tells removeFromMap which buckets to purge.
        if(buckets.add(bucket)){
            stats.incrementListCount();
        }
        
        try{
            // The reported length is shaped by ContainerFile, so the TransferManager picks
            // multipart or single-stream mode from the data length and not from the raw file size.
            File file = new ContainerFile(filename, length);
            InputStream input = null;
            
            PutObjectRequest request = null;
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType("application/octet-stream");
            
            if(useParallelUpload){
                //parallel streams need to read in the entire content
                // never exceeding the parts size
                meta.setContentLength(file.length());
                request = new PutObjectRequest(bucket, key, file);
                request.setMetadata(meta);
            }else{
                meta.setContentLength(length);
            
                //do not transfer the entire file nor seek to the beginning of the
                // file
                input = new LimitedResetableFileInputStream(
                                new FileInputStream(filename), length);
            
                request = new PutObjectRequest(bucket, key, input, meta);
            }
            
            return transferManager.upload(request, listener);
        }
        catch(FileNotFoundException fnfe){
            Log.exception(this, METHOD, fnfe);
            // Rethrown unchecked, so callers see the same exception type as for other SDK
            // failures.
            throw new AmazonClientException("File not found", fnfe);
        }
        finally{
            Log.exit(this, METHOD);
        }
    }
    
    
    //***** Methods to support the TransferManager and its 10,000 part limit *****
    /**
     * A File whose "length" method reports the data length, the actual
     * file size, or a size just above the multipart upload threshold.
     * 
     */
    private class ContainerFile extends File{
        private static final long serialVersionUID = 1L;
        
        private final long dataLength;  //actual size of the data (in the file)
        /**
         * @param pathname
         */
        public ContainerFile(final String pathname,
                final long length) {
            super(pathname);
            dataLength = length;
        }
        
        /* (non-Javadoc)
         * @see java.io.File#length()
         */
        @Override
        public long length() {
            //determine whether or not (false) we should say we are larger
            // than the multipart threshold size or return our actual size
            
            long multipartUploadThreshold = transferManager.getConfiguration().getMultipartUploadThreshold();
            // Worked numbers with a 16 MB threshold: data 20 MB gives 20 MB; data 10 MB in a 12 MB
            // file gives 12 MB; data 10 MB in a 50 MB file gives 16 MB + 1.
            if(dataLength > multipartUploadThreshold){
                //data of file is larger than upload threshold size,
                // so tell AWS to split the upload into parts
                return dataLength;
            }
            
            //determine if the our file is within (or less than)
            //defined transferManager's multi-part upload zone
            if(super.length() <= multipartUploadThreshold){
                //we are not yet larger than the multipart threshold size,
                //so return our actual size to AWS which will indicate
                //the whole file should be uploaded within one stream
                return super.length();
            }
            
            //the file is larger than the multipart threshold size, but the
            // data is not, so return a size just larger than the multipart
            // threshold size
            return multipartUploadThreshold + 1; //+1 so size is not equal to the multipart size
        }
    }
    
    //***** End of Methods to support the TransferManager and its 10,000 part limit *****
    
    public void connect(){
        final String METHOD = "connect";
        Log.trace(this, METHOD, "connecting for endpoint %s", endpoint);
        
        // Must run before clearRemover so that a Remover firing in between sees a user and backs
        // off.
        int currentUserCount = concurrentUserCount.incrementAndGet();
        Log.trace(this, METHOD, "Incremented user count from %d to %d.",
                currentUserCount - 1, currentUserCount);
        clearRemover();
    }
    
    
    public void close(){
        final String METHOD = "close";
        
        //record that one less thread is using this client
        Log.trace(this, METHOD, "Requesting close operation for %s %s.",
                endpoint, id);
        int currentUserCount = concurrentUserCount.decrementAndGet();
        Log.trace(this, METHOD, "Decremented user count from %d to %d.",
               currentUserCount + 1, currentUserCount);
        
        //start the removal task if we aren't already 
        // if we exceeded our life span or have been waiting long enough
        if(isEndOfLife() && !removedFromMap) {
            // removeFromMap can sleep for up to about an hour, so it runs on its own thread
            // instead of blocking the closing caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    removeFromMap();
                }
            }).start();
        }
        else if (concurrentUserCount.get() <= 0 && !removedFromMap) {
            startRemover();
        }
    }
    
    
    /**
     * Start the removal task for the client.  This is triggered
     * when the last user of the client closes its connection
     */
    private void startRemover() {
        final String METHOD = "startRemover";
        // Only the first caller after the last close schedules a task. Repeat closes with zero
        // users do nothing.
        if(isGoingToBeRemoved.compareAndSet(false, true)){
            Log.trace(this, METHOD, "Starting the remover delay for %s %s", endpoint, id);
            synchronized (REMOVER_LOCK) {                
                if(remover == null){
                    remover = new Remover();
                    // Fires once after 600,000 ms (10 minutes) on the shared daemon timer.
                    timer.schedule( remover, S3Client.CLIENT_CLEANUP_DELAY );
                }
            }
        }
    }
     
    
    /**
     * Clear the removal task.  This occurs for this client when
     * a request for this client is made before removal
     */
    private void clearRemover() {
        final String METHOD = "clearRemover";
        
        // Only cancels when a removal was armed, so ordinary connects skip the lock.
        if(isGoingToBeRemoved.compareAndSet(true, false)){
            Log.trace(this, METHOD, "Cancel the remover for %s %s", endpoint, id);
            synchronized (REMOVER_LOCK) {
                if(remover != null) {
                    remover.cancel();
                    remover = null;
                }
            }    
        }
    }
    
    
    /**
     * Perform the clean up of a client
     * 
     */
    class Remover extends TimerTask{
        @Override
        public void run() {
            final String METHOD = "run";
            
            // Rechecks both conditions because a connect or an end-of-life removal may have
            // happened during the delay.
            if(!removedFromMap && concurrentUserCount.get() <= 0){
                removeFromMap();    
            } else{
                Log.trace(this, METHOD, "Not going to removed from map; already removed or now has users. %s %s",
                        endpoint, id);
                synchronized (REMOVER_LOCK) {
                    if(remover == this) {
                        remover = null;
                        isGoingToBeRemoved.set(false);
                    }
                }
                if(!removedFromMap && concurrentUserCount.get() <= 0) {
                    startRemover();
                }
            }
        }
    }
    
    
    private void removeFromMap() {
        final String METHOD = "removeFromMap";
        
        int waitCount;
        // The flag is set under the lock together with the map removal, so close does not start a
        // second removal once this one has begun.
        synchronized(S3Client.CLIENT_LOCK) {
            Log.trace(this, METHOD, "End of life for S3 client %s %s; %d users still left.",
                    endpoint, id, getUserCount());
            ClientCollection collection = S3Client.clientMap.get(key);
            if(collection != null) {
                collection.remove(endpoint);
                // The whole collection entry is dropped only when its last client is gone.
                if(collection.isEmpty()) {
                    Log.trace(this, METHOD, "%s %s ClientCollection empty, removing from map.", endpoint, id);
                    S3Client.clientMap.remove(key);
                }
            }
            removedFromMap  = true;
            waitCount       = 0;
        } 
        
        //we need to wait for our users to stop using our client before the
        // TransferManager is shut down
        while(getUserCount() > 0) {
            Log.trace(this, METHOD, "Waiting for clients to exit before TransferManager shutdown. users = %d; attempt = %d", 
                    getUserCount(), waitCount);
            if(++waitCount == 60) //wait up to 60 minutes (60 * 60 seconds)
                break;
            try {
                Thread.sleep(60 * 1000); //wait 1 minute (60 seconds)
            } catch (InterruptedException e) {
                Log.exception(this, METHOD, e);
                break;
            }
        }
        
        //purge all multipart uploads older than one week
        Date oneWeekAgo = new Date(System.currentTimeMillis() - ONE_WEEK); 
        for(String bucketName: buckets){
            Log.trace(this, METHOD, "Purging any failed multipart uploads older than one week for %s",
                    bucketName);
            try{
                // Runs over every bucket this client uploaded to. A failure on one bucket is
                // logged and does not stop the others or the shutdown.
                transferManager.abortMultipartUploads(bucketName, oneWeekAgo);
            }catch(AmazonClientException e){
                //ignore any exception
                Log.trace(this, METHOD, "Problem when calling the abortMultipartUploads");
                Log.exception(this, METHOD, e);
            }
        }
        
        Log.trace(this, METHOD, "shutdown TransferManager for %s %s",
                endpoint, id);
        // Also shuts down the wrapped AmazonS3 client and the thread pool, so this instance is
        // unusable afterwards.
        transferManager.shutdownNow();
    }
    
    
    private int getUserCount() {
        return concurrentUserCount.get();
    }
    
    
    private boolean isEndOfLife() {
        //determine if we are older than the max allowed time period
        long time = System.currentTimeMillis() - creationTime.getTime();
        // Age is measured from construction, not from last use.
        if(time > S3Client.CLIENT_EXPIRE_TIME)
            return true;
        return false;
    }
    
    
    private static String buildKey(final String endpoint, final String id, final String password) {
        // The password is part of the key, so the same endpoint and id with different passwords
        // get separate collections.
        return endpoint + id + password;
    }
    
    
    public int getCurrentUserCount() {
        return concurrentUserCount.get();
    }
    
    
    public static S3Client buildS3Client(final String collectionKey, final String endpoint, final String id, final String password) {
        Log.trace("S3Client", "buildS3Client", "Going to create AWS client for " + endpoint + " " + id);
        S3Client client = null;
        
        AWSCredentials credentials = new BasicAWSCredentials(id, password);
        
        //build max number of connections for this client
        int maxConnections = DSMSystem.getIntOption("CloudS3MaxConnections", S3Client.DEFAULT_MAX_CONNECTIONS);
        // The connection limit comes from CloudS3MaxConnections and defaults to 100.
        ClientConfiguration clCfg = new ClientConfiguration().withMaxConnections(maxConnections)
                .withUserAgentPrefix("APN/1.0 IBM/1.0 SpectrumProtect/8.1.3");
        
        //check whether or not we have to "downgrade" our S3 signing to version 2
        boolean useV2Signer = DSMSystem.getBooleanOption("CloudS3UseV2Signer", false);
        if(useV2Signer){
            Log.ffdc("S3Client", "buildS3Client", "Notice: Downgrading to S3 version 2 payload sigining");
            // Overrides the SDK's default signer only when CloudS3UseV2Signer is set.
            clCfg.setSignerOverride("S3SignerType");
        }
        
        try {
            // A malformed endpoint surfaces as a NullPointerException from the SDK. It is logged,
            // and this method then returns null, so callers must handle null.
            client = new S3Client(collectionKey, credentials, clCfg, endpoint, id, password);
        } 
        catch(NullPointerException e) {
            Log.ffdc("S3Client", "buildS3Client", "Passed an invalid URL to AWS (NPE): " + endpoint);
        }
        
        return client;
    }
    
    
    public static S3Client getS3Client(final String extendedEndpoint, final String id, final String password) {
        final String collectionKey  = S3Client.buildKey(extendedEndpoint, id, password);
        ClientCollection collection = S3Client.clientMap.get(collectionKey);
        
        // Double-checked under CLIENT_LOCK, so concurrent first calls for the same key share one
        // collection.
        if(collection == null) {
            synchronized(CLIENT_LOCK) {
                collection = S3Client.clientMap.get(collectionKey);
                if(collection == null) {
                    collection = new ClientCollection(collectionKey, extendedEndpoint, id, password);
                    S3Client.clientMap.put(collectionKey, collection);
                }
            }
        }
        
        return collection.getLeastUseClient();
    }
    
    
    public HeadBucketResult headBucket(final HeadBucketRequest headBucketRequest) {
        return client.headBucket(headBucketRequest);
    }
    
    
    public boolean isNameIndexEnabled() {
        return nameIndexEnabled;
    }
    
    
    public void setNameIndexEnabled(final boolean nameIndexEnabled) {
        this.nameIndexEnabled = nameIndexEnabled;
    }
    
    
    public Bucket createBucket( final String bucketName) {
        return client.createBucket(bucketName);
    }

    
    public void deleteBucket( final String bucketName) {
        client.deleteBucket(bucketName);
    }
    
    
    public boolean doesBucketExist(final String bucketName) {
        return client.doesBucketExist(bucketName);
    }
    
    
    public Owner getS3AccountOwner() {
        return client.getS3AccountOwner();
    }
    
    
    public S3Object getObject(final GetObjectRequest request) {
        return client.getObject(request);
    }
    
    
    public PutObjectResult putObject(final PutObjectRequest request) {
        return client.putObject(request);
    }
    
    
    public ObjectMetadata getObjectMetadata(final String bucketName, final String key) {
        return client.getObjectMetadata(bucketName, key);
    }
    
    
    public ObjectListing listObjects(final ListObjectsRequest request) {
        return client.listObjects(request);
    }
    
    
    public DeleteObjectsResult deleteObjects(final DeleteObjectsRequest request) {
        return client.deleteObjects(request);
    }
}
