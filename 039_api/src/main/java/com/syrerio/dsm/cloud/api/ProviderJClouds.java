/*
 * Stores and reads objects through a jclouds BlobStore for the provider or API named by
 * builderType. connect builds a BlobStoreContext from the credentials, the override properties
 * and, unless a filesystem base directory is overridden, the endpoint. close closes that context,
 * and every container and object method needs the blobStore from a prior connect. S3CloudPath
 * splits cloud paths into a container name and a key prefix, and all writes go through put. Errors
 * come back as a ReturnCode from handleException instead of being thrown.
 */
package com.syrerio.dsm.cloud.api;

import com.syrerio.dsm.cloud.log.Log;
import com.syrerio.dsm.cloud.parse.InvalidCloudPathException;
import com.syrerio.dsm.cloud.parse.S3CloudPath;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.ContainerNotFoundException;
import org.jclouds.blobstore.domain.Blob;
import org.jclouds.blobstore.domain.BlobMetadata;
import org.jclouds.blobstore.domain.PageSet;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.GetOptions;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.jclouds.http.HttpResponseException;
import org.jclouds.rest.AuthorizationException;

/**
 * Provider for the object stores that jclouds reaches: OpenStack Swift (swift, softlayer) and a
 * local filesystem (file). Cloud paths and keys work as in {@link ProviderS3}.
 */
public class ProviderJClouds extends AbstractCloudProvider {
	
	/**
	 * Page size of one listing call; the result list is sized two larger to hold the marker and
	 * the return code.
	 */
	private static final int LIST_MAX_RESULTS = 1000;
	
	private final String builderType;
	private final String endpoint;
	private final Properties overrides;
	private final CloudStats cloudStats = new CloudStats();
	private BlobStoreContext context = null;
	private BlobStore blobStore = null;
	
	public ProviderJClouds(String builderType, String endpoint) {
		this(builderType, endpoint, new Properties());
	}
	
	public ProviderJClouds(String builderType, String endpoint, Properties overrides) {
		this.builderType = builderType;
		this.endpoint = endpoint;
		this.overrides = overrides;
	}
	
	/**
	 * A missing bucket gives BucketNameAvailable for a test-only check, or is created for a create
	 * check. Any other case stays Success. close runs only after a successful connect, which it
	 * needs because it closes the context.
	 */
	@Override
	public ReturnCode verifyCredentials(String id, String password, String bucketName, ValidateCloudAction action) {
		final String METHOD = "verifyCredentials";
		Log.entry(this, METHOD, "id: " + id + " bucketName : " + bucketName);
		ReturnCode rc = connect(id, password);
		if (rc == ReturnCode.Success) {
			try {
				if (!blobStore.containerExists(bucketName)) {
					if (action == ValidateCloudAction.ValidateCloudTestOnly) {
						rc = ReturnCode.BucketNameAvailable;
					} else if (action == ValidateCloudAction.ValidateCloudCreateBucket) {
						rc = createContainer(bucketName);
					}
				}
			} catch (RuntimeException e) {
				rc = handleException(e);
			}
			close();
		}
		Log.exit(this, METHOD, rc);
		return rc;
	}
	
	@Override
	public ReturnCode connect(String id, String password) {
		final String METHOD = "connect";
		Log.entry(this, METHOD, "id: " + id);
		ReturnCode rc;
		try {
			ContextBuilder builder = ContextBuilder.newBuilder(builderType).credentials(id, password).overrides(overrides);
			// When the basedir override is present, the endpoint is left out of the builder and
			// the filesystem store is placed by that property.
			if (endpoint != null && !overrides.containsKey("jclouds.filesystem.basedir")) {
				builder.endpoint(endpoint);
			}
			context = builder.buildView(BlobStoreContext.class);
			blobStore = context.getBlobStore();
			rc = ReturnCode.Success;
		} catch (RuntimeException e) {
			rc = handleException(e);
		}
		Log.exit(this, METHOD, rc);
		return rc;
	}
	
	/**
	 * Needs a prior successful connect: with no context, context.close() throws a
	 * NullPointerException that is not caught here.
	 */
	@Override
	public ReturnCode close() {
		context.close();
		context = null;
		blobStore = null;
		return ReturnCode.Success;
	}
	
	@Override
	public ReturnCode createContainer(String cloudPath) {
		try {
			// A null location lets the store use its default location, and only the bucket part of
			// the cloud path is used.
			blobStore.createContainerInLocation(null, new S3CloudPath(cloudPath).getBucketName());
			cloudStats.incrementPutCount();
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public ReturnCode deleteContainer(String cloudPath) {
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			// As for S3, whole containers are only deleted in tests.
			if (System.getProperty("enable.test") != null) {
				blobStore.deleteContainer(cp.getBucketName());
			}
			cloudStats.incrementDeleteCount();
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | RuntimeException e) {
			return handleException(e);
		}
	}
	
	@Override
	public ReturnCode writeObject(String cloudPath, String key, ByteBuffer header, ByteBuffer buffer) {
		DualByteBufferInputStream stream = new DualByteBufferInputStream(header, buffer);
		// Rewinding sets both positions to 0, so the whole header and data are sent. length is
		// then the two limits added, for example 64 + 4096 = 4160 bytes. Only the return code is
		// kept.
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
		// The stream is closed after put returns. A missing file raises FileNotFoundException, an
		// IOException, which handleException maps to NotConnected.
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
			String fullKey = cp.getFullKey(key);
			Blob blob = blobStore.blobBuilder(fullKey).payload(stream).contentLength(length)
					.contentType("application/octet-stream").build();
			// putBlob returns the stored object's ETag, which goes into the UploadResult. The
			// counters change only when no exception was thrown.
			String eTag = blobStore.putBlob(cp.getBucketName(), blob);
			cloudStats.incrementPutCount();
			cloudStats.addBytesSent(length);
			result = new UploadResult(ReturnCode.Success, fullKey, length, eTag, cp.getBucketName());
		} catch (InvalidCloudPathException | RuntimeException e) {
			result = new UploadResult(handleException(e));
		}
		Log.exit(this, METHOD, result);
		return result;
	}
	
	@Override
	public ReturnCode readObject(String cloudPath, String key, ByteBuffer buffer, long offset, long length) {
		final String METHOD = "readObject";
		Log.entry(this, METHOD, "%s %s %d %d", cloudPath, key, offset, length);
		ReturnCode rc;
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			// The range is inclusive at both ends: offset 100 and length 50 ask for bytes 100 to
			// 149. A null blob means the object is missing.
			Blob blob = blobStore.getBlob(cp.getBucketName(), cp.getFullKey(key),
					GetOptions.Builder.range(offset, offset + length - 1));
			if (blob == null) {
				rc = ReturnCode.ObjectMissingOrDamaged;
			} else {
				buffer.clear();
				long bytesRead = 0;
				try (InputStream in = blob.getPayload().openStream()) {
					byte[] chunk = new byte[8192];
					int n;
					// Copies in 8 KiB chunks until end of stream. The buffer needs room for the
					// whole range, or put throws BufferOverflowException, which ends as
					// InternalError.
					while ((n = in.read(chunk)) > 0) {
						buffer.put(chunk, 0, n);
						bytesRead += n;
					}
				}
				buffer.flip();
				cloudStats.incrementGetCount();
				cloudStats.addBytesReceived(bytesRead);
				rc = ReturnCode.Success;
			}
		} catch (InvalidCloudPathException | IOException | RuntimeException e) {
			rc = handleException(e);
		}
		Log.exit(this, METHOD, rc);
		return rc;
	}
	
	@Override
	public AuditResult auditObject(String cloudPath, String key, String eTag) {
		AuditResult result = new AuditResult(ReturnCode.InternalError);
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			BlobMetadata metadata = blobStore.blobMetadata(cp.getBucketName(), cp.getFullKey(key));
			cloudStats.incrementHeadCount();
			// blobMetadata returns null for a missing object. A null eTag checks existence only;
			// otherwise the stored ETag must equal it.
			if (metadata != null && (eTag == null || eTag.equals(metadata.getETag()))) {
				result.setReturnCode(ReturnCode.Success);
			} else {
				result.setReturnCode(ReturnCode.ObjectMissingOrDamaged);
			}
		} catch (InvalidCloudPathException | RuntimeException e) {
			result.setReturnCode(handleException(e));
		}
		return result;
	}
	
	@Override
	public ReturnCode deleteObjects(String cloudPath, String[] keys) {
		try {
			S3CloudPath cp = new S3CloudPath(cloudPath);
			List<String> fullKeys = new ArrayList<String>();
			for (String key : keys) {
				fullKeys.add(cp.getFullKey(key));
			}
			// All full keys go in one removeBlobs call. The delete count grows by the number of
			// keys asked for, whether or not each object existed.
			blobStore.removeBlobs(cp.getBucketName(), fullKeys);
			cloudStats.incrementDeleteCount(keys.length);
			return ReturnCode.Success;
		} catch (ContainerNotFoundException e) {
			// A missing container counts as success. This catch sits above the RuntimeException
			// one, so handleException never sees the exception.
			return ReturnCode.Success;
		} catch (InvalidCloudPathException | RuntimeException e) {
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
			ListContainerOptions options = ListContainerOptions.Builder.maxResults(LIST_MAX_RESULTS);
			String subdir = cp.getSubdir();
			if (subdir != null && !subdir.isEmpty()) {
				// Only names under subdir plus the delimiter are listed; with no subdirectory the
				// whole container is listed.
				options.prefix(subdir + S3CloudPath.getDelimiter());
			}
			if (initialMarker != null) {
				// Resumes after the marker that an earlier call returned as its next-to-last
				// entry.
				options.afterMarker(initialMarker);
			}
			PageSet<? extends StorageMetadata> page = blobStore.list(cp.getBucketName(), options);
			cloudStats.incrementListCount();
			for (StorageMetadata metadata : page) {
				String keyName = metadata.getName();
				// Keeps only the part after the last slash, so a/b/obj1 becomes obj1, and leaves
				// out names over 100 characters.
				keyName = keyName.substring(keyName.lastIndexOf('/') + 1);
				if (keyName.length() <= 100) {
					objectList.add(keyName);
				}
			}
			rc = ReturnCode.Success;
			// A non-null next marker means more pages, so the marker goes after the names and the
			// code becomes MoreResults.
			if (page.getNextMarker() != null) {
				rc = ReturnCode.MoreResults;
				objectList.add(page.getNextMarker());
			}
		} catch (ContainerNotFoundException e) {
			rc = ReturnCode.Success;
		} catch (InvalidCloudPathException | RuntimeException e) {
			rc = handleException(e);
		}
		// The return code's value always ends the array, so a missing container gives an array
		// holding only the Success value.
		objectList.add("" + rc.getValue());
		Log.exit(this, METHOD, rc);
		return objectList.toArray(new String[objectList.size()]);
	}
	
	/**
	 * Checks the exception in order. An HTTP error that has a response maps by its status code,
	 * and an authorization failure becomes HTTP_Unauthorized. After that come a missing container,
	 * illegal arguments, and I/O errors as NotConnected. Anything else is recorded with Log.ffdc
	 * and becomes InternalError.
	 */
	private ReturnCode handleException(Exception e) {
		Log.exception(this, "handleException", e);
		if (e instanceof HttpResponseException && ((HttpResponseException) e).getResponse() != null) {
			return ReturnCode.lookupHTTPStatus(((HttpResponseException) e).getResponse().getStatusCode());
		}
		if (e instanceof AuthorizationException) {
			return ReturnCode.HTTP_Unauthorized;
		}
		if (e instanceof ContainerNotFoundException) {
			return ReturnCode.ContainerNotFoundException;
		}
		if (e instanceof IllegalArgumentException) {
			return ReturnCode.IllegalArgument;
		}
		if (e instanceof IOException) {
			return ReturnCode.NotConnected;
		}
		Log.ffdc(this, "handleException", "Unexpected exception in ProviderJClouds. " + e.getClass().getName() + " " + e.getMessage());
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
