/*
 * Stores and reads objects in Azure Blob Storage through the storage SDK's CloudBlobClient.
 * connect builds the client held in the client field and close drops it, so every container and
 * object method needs a successful connect first; verifyCredentials does connect, a container
 * check and close in one call. S3CloudPath splits each cloud path into a container name and a key
 * prefix, and all writes end in put. Failures come back as a ReturnCode from handleException
 * instead of being thrown, and successful requests are counted in cloudStats.
 */
package com.syrerio.dsm.cloud.api;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.ResultContinuation;
import com.microsoft.azure.storage.ResultContinuationType;
import com.microsoft.azure.storage.ResultSegment;
import com.microsoft.azure.storage.StorageCredentialsAccountAndKey;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlob;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.azure.storage.blob.ListBlobItem;
import com.syrerio.dsm.cloud.log.Log;
import com.syrerio.dsm.cloud.parse.InvalidCloudPathException;
import com.syrerio.dsm.cloud.parse.S3CloudPath;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Provider for Azure Blob Storage: the id is the storage account name, the password its key; the
 * endpoint is the blob service URL (null for the account's public one). Cloud paths and keys work
 * as in {@link ProviderS3}.
 */
public class ProviderAzure extends AbstractCloudProvider {
	
	/**
	 * Page size of one listing call; the result list is sized two larger to hold the marker and
	 * the return code.
	 */
	private static final int LIST_MAX_RESULTS = 1000;
	
	private final String endpoint;
	private final CloudStats cloudStats = new CloudStats();
	private CloudBlobClient client = null;
	
	public ProviderAzure(String endpoint) {
		this.endpoint = endpoint;
	}
	
	/**
	 * A missing container gives BucketNameAvailable for a test-only check, or is created for a
	 * create check. When the container exists, or for any other action, the result stays Success.
	 * Errors from the check are mapped by handleException, and the client is dropped again either
	 * way.
	 */
	@Override
	public ReturnCode verifyCredentials(String id, String password, String bucketName, ValidateCloudAction action) {
		final String METHOD = "verifyCredentials";
		Log.entry(this, METHOD, "id: " + id + " bucketName : " + bucketName);
		ReturnCode rc = connect(id, password);
		if (rc == ReturnCode.Success) {
			try {
				if (!client.getContainerReference(bucketName).exists()) {
					if (action == ValidateCloudAction.ValidateCloudTestOnly) {
						rc = ReturnCode.BucketNameAvailable;
					} else if (action == ValidateCloudAction.ValidateCloudCreateBucket) {
						rc = createContainer(bucketName);
					}
				}
			} catch (URISyntaxException | StorageException | RuntimeException e) {
				rc = handleException(e);
			}
			close();
		}
		Log.exit(this, METHOD, rc);
		return rc;
	}
	
	@Override
	public ReturnCode connect(String id, String password) {
		try {
			StorageCredentialsAccountAndKey credentials = new StorageCredentialsAccountAndKey(id, password);
			// With no endpoint the account uses its public blob service over HTTPS. Otherwise the
			// given URL becomes the blob service, with no queue or table service.
			CloudStorageAccount account = endpoint == null ? new CloudStorageAccount(credentials, true)
					: new CloudStorageAccount(credentials, new StorageUri(new URI(endpoint)), null, null);
			client = account.createCloudBlobClient();
			return ReturnCode.Success;
		} catch (URISyntaxException e) {
			return ReturnCode.CloudInvalidUrl;
		} catch (RuntimeException e) {
			return handleException(e);
		}
	}
	
	/**
	 * Only drops the client. After it, any call that uses client throws a NullPointerException,
	 * which handleException turns into InternalError.
	 */
	@Override
	public ReturnCode close() {
		client = null;
		return ReturnCode.Success;
	}
	
	/**
	 * The container comes from the cloud path's bucket name, and the blob name is the full key
	 * below its subdirectory.
	 */
	private CloudBlockBlob blob(S3CloudPath cp, String key) throws URISyntaxException, StorageException {
		return client.getContainerReference(cp.getBucketName()).getBlockBlobReference(cp.getFullKey(key));
	}
	
	@Override
	public ReturnCode createContainer(String cloudPath) {
		try {
			client.getContainerReference(new S3CloudPath(cloudPath).getBucketName()).createIfNotExists();
			cloudStats.incrementPutCount();
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | URISyntaxException | StorageException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public ReturnCode deleteContainer(String cloudPath) {
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			// As for S3, whole containers are only deleted in tests.
			if (System.getProperty("enable.test") != null) {
				client.getContainerReference(cp.getBucketName()).deleteIfExists();
			}
			cloudStats.incrementDeleteCount();
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | URISyntaxException | StorageException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public ReturnCode writeObject(String cloudPath, String key, ByteBuffer header, ByteBuffer buffer) {
		DualByteBufferInputStream stream = new DualByteBufferInputStream(header, buffer);
		// Rewinding sets both positions to 0, so the whole header and data are sent whatever was
		// read before. length is then the two limits added: 64 + 4096 = 4160 bytes. Only the
		// return code of the upload is kept.
		stream.rewind();
		return put(cloudPath, key, stream, stream.length()).getReturnCodeEnum();
	}
	
	@Override
	public UploadResult writeBuffer(String cloudPath, String key, ByteBuffer buffer) {
		buffer.rewind();
		return put(cloudPath, key, new ByteBufferInputStream(buffer), buffer.remaining());
	}
	
	@Override
	public UploadResult uploadFile(String cloudPath, String key, String filename, long length) {
		// The capped stream stops after length bytes even when the file is longer. A missing file
		// raises an IOException, which becomes NotConnected.
		try (InputStream in = new LimitedResetableFileInputStream(new FileInputStream(filename), length)) {
			return put(cloudPath, key, in, length);
		} catch (IOException e) {
			return new UploadResult(handleException(e));
		}
	}
	
	private UploadResult put(String cloudPath, String key, InputStream stream, long length) {
		final String METHOD = "put";
		Log.entry(this, METHOD, "%s %s length = %d", cloudPath, key, length);
		UploadResult result;
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			CloudBlockBlob blob = blob(cp, key);
			blob.getProperties().setContentType("application/octet-stream");
			blob.upload(stream, length);
			// Counters change only after upload returns without an exception, and the bytes sent
			// are the declared length.
			cloudStats.incrementPutCount();
			cloudStats.addBytesSent(length);
			result = new UploadResult(ReturnCode.Success, cp.getFullKey(key), cp.getBucketName(), length, blob.getProperties());
		} catch (InvalidCloudPathException | URISyntaxException | StorageException | IOException | RuntimeException e) {
			result = new UploadResult(handleException(e));
		}
		Log.exit(this, METHOD, result);
		return result;
	}
	
	@Override
	public ReturnCode readObject(String cloudPath, String key, ByteBuffer buffer, long offset, long length) {
		try {
			byte[] bytes = new byte[(int) length];
			int read = blob(new S3CloudPath(cloudPath), key).downloadRangeToByteArray(offset, length, bytes, 0);
			// Clear, put and flip leave exactly the bytes read, starting at position 0. A buffer
			// with less room than read throws BufferOverflowException, which ends as
			// InternalError.
			buffer.clear();
			buffer.put(bytes, 0, read);
			buffer.flip();
			cloudStats.incrementGetCount();
			cloudStats.addBytesReceived(read);
			return ReturnCode.Success;
		} catch (StorageException e) {
			// A 404 means the object is not there and is reported as ObjectMissingOrDamaged;
			// handleException maps every other status.
			return e.getHttpStatusCode() == ReturnCode.HTTP_NotFound.getValue() ? ReturnCode.ObjectMissingOrDamaged : handleException(e);
		} catch (InvalidCloudPathException | URISyntaxException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public AuditResult auditObject(String cloudPath, String key, String eTag) {
		AuditResult result = new AuditResult(ReturnCode.InternalError);
		try {
			CloudBlockBlob blob = blob(new S3CloudPath(cloudPath), key);
			boolean exists = blob.exists();
			cloudStats.incrementHeadCount();
			// exists counts as one head request. With a null eTag only existence is checked;
			// otherwise the eTag must equal the ETag in the blob's properties.
			if (exists && (eTag == null || eTag.equals(blob.getProperties().getEtag()))) {
				result.setReturnCode(ReturnCode.Success);
			} else {
				result.setReturnCode(ReturnCode.ObjectMissingOrDamaged);
			}
		} catch (InvalidCloudPathException | URISyntaxException | StorageException | RuntimeException e) {
			result.setReturnCode(handleException(e));
		}
		return result;
	}
	
	@Override
	public ReturnCode deleteObjects(String cloudPath, String[] keys) {
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			int deleted = 0;
			for (String key : keys) {
				if (blob(cp, key).deleteIfExists()) {
					deleted++;
				}
			}
			// Sends one delete per key and counts only blobs that existed. The count is added
			// after the loop, so if a delete fails partway the earlier deletes are done but not
			// counted.
			cloudStats.incrementDeleteCount(deleted);
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | URISyntaxException | StorageException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public String[] sortedListOfObjects(String cloudPath, String initialMarker) {
		final String METHOD = "sortedListOfObjects";
		Log.entry(this, METHOD);
		List<String> objectList = new ArrayList<String>(LIST_MAX_RESULTS + 2);
		ReturnCode rc;
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			String subdir = cp.getSubdir();
			// With no subdirectory the whole container is listed; otherwise only names under
			// subdir plus the delimiter are listed.
			String prefix = subdir == null || subdir.isEmpty() ? null : subdir + S3CloudPath.getDelimiter();
			ResultContinuation continuation = null;
			if (initialMarker != null) {
				continuation = new ResultContinuation();
				continuation.setContinuationType(ResultContinuationType.BLOB);
				continuation.setNextMarker(initialMarker);
			}
			// The flat listing returns blobs and no virtual directories, so each item below can be
			// cast to CloudBlob.
			ResultSegment<ListBlobItem> segment = client.getContainerReference(cp.getBucketName())
					.listBlobsSegmented(prefix, true, null, LIST_MAX_RESULTS, continuation, null, null);
			cloudStats.incrementListCount();
			for (ListBlobItem item : segment.getResults()) {
				String keyName = ((CloudBlob) item).getName();
				// Keeps only the part after the last slash, so dir/sub/obj1 becomes obj1, and
				// drops names over 100 characters.
				keyName = keyName.substring(keyName.lastIndexOf('/') + 1);
				if (keyName.length() <= 100) {
					objectList.add(keyName);
				}
			}
			rc = ReturnCode.Success;
			// When there are more pages, the continuation's next marker goes after the names and
			// the code becomes MoreResults. A later call passes that marker back as initialMarker.
			if (segment.getHasMoreResults()) {
				rc = ReturnCode.MoreResults;
				objectList.add(segment.getContinuationToken().getNextMarker());
			}
		} catch (StorageException e) {
			// A 404 here means the container is missing, which counts as an empty, successful
			// listing.
			rc = e.getHttpStatusCode() == ReturnCode.HTTP_NotFound.getValue() ? ReturnCode.Success : handleException(e);
		} catch (InvalidCloudPathException | URISyntaxException | RuntimeException e) {
			rc = handleException(e);
		}
		// The return code's value always ends the array. For example, two names with more pages
		// give name, name, marker, then the MoreResults value.
		objectList.add("" + rc.getValue());
		Log.exit(this, METHOD, rc);
		return objectList.toArray(new String[objectList.size()]);
	}
	
	/**
	 * Maps a storage error by its HTTP status, URI syntax and illegal arguments to
	 * IllegalArgument, and I/O errors to NotConnected. Anything else is recorded with Log.ffdc and
	 * becomes InternalError.
	 */
	private ReturnCode handleException(Exception e) {
		Log.exception(this, "handleException", e);
		if (e instanceof StorageException) {
			return ReturnCode.lookupHTTPStatus(((StorageException) e).getHttpStatusCode());
		}
		if (e instanceof URISyntaxException || e instanceof IllegalArgumentException) {
			return ReturnCode.IllegalArgument;
		}
		if (e instanceof IOException) {
			return ReturnCode.NotConnected;
		}
		Log.ffdc(this, "handleException", "Unexpected exception in ProviderAzure. " + e.getClass().getName() + " " + e.getMessage());
		return ReturnCode.InternalError;
	}
	
	@Override
	public CloudStats getStats() {
		return cloudStats;
	}
	
	@Override
	public CloudVendor getVendorType() {
		return CloudVendor.Unknown;
	}
}
