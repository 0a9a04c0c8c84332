/*
 * Keeps the signed-in user's Find index in an S3 bucket, holding folder and file JSON, clean
 * status, uploaded LAS files, profiles and settings. Every key starts with the user id, and the
 * index keys add the database id through base(). One S3 client is built lazily by s3() and shared
 * by all methods; closeAwsS3 drops it. Signing in takes setSignedIn(true) followed by initUser,
 * which loads the id; until then isActive is false and the public calls return early with null, ""
 * or nothing. S3 failures are logged and swallowed, so callers see missing data instead of
 * exceptions.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The signed-in user's cloud copy of the Find index, kept in S3 through the AWS SDK. Keys, below
 * the user id:
 *   find/<dbID>/tree/<parentId>/d<id> and .../f<id>  one object per folder and file (its JSON)
 *   find/<dbID>/status/<fileId>                        {"findCleanStatus":n}
 *   clean/<cloudFolderID>/<name>                       uploaded LAS files
 *   profiles/<id>.json, settings.json                  clean profiles and the user's settings
 * The S3 service is set by the properties store.s3.endpoint (e.g. http://127.0.0.1:8000),
 * store.s3.region, store.s3.bucket and, when the service signs requests, store.s3.accessKey and
 * store.s3.secretKey. Nothing is sent until a user has signed in.
 */
public class FindToAWS {
	/**
	 * Built on first use by s3() and reset to null by closeAwsS3.
	 */
	private AmazonS3 s3;
	private boolean signedIn = false;
	private String userID = "";
	/**
	 * Loaded by initUser; empty when signed out or when reading fails, so every feature flag reads
	 * false.
	 */
	private JSONObject userSettings = new JSONObject();
	/**
	 * Each element is {DaoEntryFile, File}. Access is synchronized on the list itself.
	 */
	private final List<Object[]> cleanBatch = new ArrayList<Object[]>();

	// ==========================================================================
	// USER
	// ==========================================================================

	public boolean getSignedIn() {
		return signedIn;
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
		// Signing out clears the id and the settings. Signing in keeps whatever id is held until
		// initUser reads it from the database.
		if (!signedIn) {
			userID = "";
			userSettings = new JSONObject();
		}
	}

	public String getUserID() {
		return signedIn ? userID : "";
	}

	/** Loads the signed-in user's id and settings, creating the bucket on first use. */
	public void initUser() {
		userID = Utilities.isEmpty(Database.getStoreUserID()) ? "" : Database.getStoreUserID();
		try {
			// The bucket is created when missing. A failure in any step is logged and leaves the
			// settings empty.
			if (!s3().doesBucketExistV2(bucket())) {
				s3().createBucket(bucket());
			}
			// Settings sit directly under the user id, not under base().
			String key = userID + "/settings.json";
			userSettings = s3().doesObjectExist(bucket(), key)
					? (JSONObject) new JSONParser().parse(s3().getObjectAsString(bucket(), key)) : new JSONObject();
		} catch (Throwable t) {
			LASExplorer.logException(t);
			userSettings = new JSONObject();
		}
	}

	public boolean getDlisEnabled() {
		// A missing setting becomes "null" and reads false; a Boolean true or the string "true" in
		// any case reads true.
		return isActive() && "true".equalsIgnoreCase(userSettings.get("dlisEnabled") + "");
	}

	public boolean getRasterEnabled() {
		return isActive() && "true".equalsIgnoreCase(userSettings.get("rasterEnabled") + "");
	}

	public boolean getOtherFileEnabled() {
		return isActive() && "true".equalsIgnoreCase(userSettings.get("otherFileEnabled") + "");
	}

	/** The header columns the user keeps in the cloud settings ("headers"). */
	@SuppressWarnings("unchecked")
	public List<JSONObject> getHeadersJson() {
		Object headers = userSettings.get("headers");
		// A missing value, or one that is not a list, gives a new empty list that is not stored
		// back.
		return headers instanceof List ? (List<JSONObject>) headers : new ArrayList<JSONObject>();
	}

	public JSONObject getCleanProfile(String profileId) {
		if (!isActive()) {
			return null;
		}
		try {
			String key = userID + "/profiles/" + profileId + ".json";
			return s3().doesObjectExist(bucket(), key) ? (JSONObject) new JSONParser().parse(s3().getObjectAsString(bucket(), key)) : null;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return null;
		}
	}

	// ==========================================================================
	// FIND TREE
	// ==========================================================================

	/** Ids ("d" + id, "f" + id) kept under the folder, or null when nobody is signed in. */
	public String[] getFindTreeFolder_IdListing(long parentId) {
		if (!isActive()) {
			return null;
		}
		try {
			List<String> ids = new ArrayList<String>();
			// The trailing "/" in a prefix such as "<user>/find/<db>/tree/12/" leaves "d7" or "f9"
			// after the substring, and it keeps "tree/120/" out. Only direct children are listed,
			// because subfolders' entries sit under their own ids.
			String prefix = treeKey(parentId + "", "");
			ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(bucket()).withPrefix(prefix);
			ListObjectsV2Result result;
			// S3 returns results a page at a time, so the continuation token of each result is set
			// on the request until isTruncated is false.
			do {
				result = s3().listObjectsV2(request);
				for (S3ObjectSummary summary : result.getObjectSummaries()) {
					ids.add(summary.getKey().substring(prefix.length()));
				}
				request.setContinuationToken(result.getNextContinuationToken());
			} while (result.isTruncated());
			// A failure returns null, the same as being signed out.
			return ids.toArray(new String[0]);
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return null;
		}
	}

	public void addFindTreeFolder(DaoEntryFile daoEntryDir) {
		if (!isActive()) {
			return;
		}
		JSONObject json = new JSONObject();
		json.put("id", daoEntryDir.getEntryId());
		json.put("path", daoEntryDir.getFileOriginal().getPath());
		// A folder is stored as "d" plus its id under its parent; parentId gives "0" for a
		// top-level folder.
		put(treeKey(parentId(daoEntryDir), "d" + daoEntryDir.getEntryId()), json.toJSONString());
	}

	/** Deletes the comma-separated ids ("d7,f9") kept under the folder. */
	public void delFindTreeFoldersFiles(String parentId, String listIDs) {
		if (!isActive() || Utilities.isEmpty(listIDs)) {
			return;
		}
		List<DeleteObjectsRequest.KeyVersion> keys = new ArrayList<DeleteObjectsRequest.KeyVersion>();
		// Each id is trimmed. A folder id first has its own subtree removed, then all listed keys
		// go in one batch. For "d7, f9" this clears tree/7/, then deletes tree/<parent>/d7 and
		// tree/<parent>/f9.
		for (String id : listIDs.split(",")) {
			keys.add(new DeleteObjectsRequest.KeyVersion(treeKey(parentId, id.trim())));
			if (id.trim().startsWith("d")) {
				deleteFolderTree(id.trim().substring(1));
			}
		}
		try {
			s3().deleteObjects(new DeleteObjectsRequest(bucket()).withKeys(keys));
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/** Deletes a folder, wherever it is kept, and all kept below it. */
	public void delFindTreeFolder(String folderId) {
		if (!isActive()) {
			return;
		}
		// The parent is not known here, so deleteEntry searches the whole tree for the folder's
		// key.
		deleteEntry("d" + folderId);
		deleteFolderTree(folderId);
	}

	public void delFindFile(String fileId) {
		if (!isActive()) {
			return;
		}
		deleteEntry("f" + fileId);
		try {
			s3().deleteObject(bucket(), base() + "status/" + fileId);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	// ==========================================================================
	// FILES AND STATUS
	// ==========================================================================

	public void addFindFile(DaoEntryFile daoEntryFile, LASFile lasFile) {
		if (!isActive()) {
			return;
		}
		StringBuffer json = new StringBuffer();
		// The bridge writes the file's JSON into the buffer, with an empty cloud folder id and log
		// GUID.
		WindowFind.getSingleton().browserBridge.getFileProperitesJSON(daoEntryFile, lasFile, "", "", json);
		put(treeKey(parentId(daoEntryFile), "f" + daoEntryFile.getEntryId()), json.toString());
		updateFindFileStatus(daoEntryFile, daoEntryFile.getStatusClean());
	}

	/**
	 * Uploads the file's cleaned copy to the cloud folder as <logGUID>-c.lasx and records it in
	 * the find tree. Returns "" or the reason it failed.
	 */
	public String addFindFile(DaoEntryFile daoEntryFile, LASFile lasFile, String cloudFolderID, String logGUID, boolean isClean,
			String rasterLogname, boolean isRaster) throws FileNotFoundException, ExceptionDoesNotExist {
		if (!isActive()) {
			return "Not signed in.";
		}
		File file = lasFile.getContentFile();
		// A missing content file throws, unlike the signed-out case, which returns a reason.
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		// For cloud folder "A" and GUID "g1", a clean file goes to "<user>/clean/A/g1-c.lasx" and
		// any other to "<user>/clean/A/g1-o.las".
		String key = userID + "/clean/" + cloudFolderID + "/" + logGUID + (isClean ? "-c.lasx" : "-o.las");
		if (!uploadFile(file, key)) {
			return "The file could not be uploaded.";
		}
		StringBuffer json = new StringBuffer();
		WindowFind.getSingleton().browserBridge.getFileProperitesJSON(daoEntryFile, lasFile, cloudFolderID, logGUID, json, rasterLogname, isRaster ? "raster" : "");
		// The tree entry is keyed by the cloud folder and "f" plus the log GUID, not the entry id.
		put(treeKey(cloudFolderID, "f" + logGUID), json.toString());
		return "";
	}

	public void updateFindFileStatus(DaoEntryFile daoEntryFile, int cleanStatus) {
		if (!isActive()) {
			return;
		}
		// For example, status 2 stores {"findCleanStatus":2} at base() + "status/<entryId>".
		put(base() + "status/" + daoEntryFile.getEntryId(), "{\"findCleanStatus\":" + cleanStatus + "}");
	}

	/** The status JSON kept for the file, or "". */
	public String getFindFileStatus(String fileId) {
		if (!isActive()) {
			return "";
		}
		try {
			String key = base() + "status/" + fileId;
			return s3().doesObjectExist(bucket(), key) ? s3().getObjectAsString(bucket(), key) : "";
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return "";
		}
	}

	/** Queues a cleaned file for the next flushCleanToAWS. */
	public void addLocalStoreFile(DaoEntryFile daoEntryFile, LASFile lasFile) {
		if (!isActive()) {
			return;
		}
		synchronized (cleanBatch) {
			cleanBatch.add(new Object[] { daoEntryFile, lasFile.getContentFile() });
		}
	}

	/** Uploads the queued cleaned files to clean/CLEAN/ and marks them clean in the find tree. */
	public void flushCleanToAWS() {
		List<Object[]> batch;
		synchronized (cleanBatch) {
			// The queue is copied and cleared under the lock, so uploads run without holding it
			// and new items go to the next flush.
			batch = new ArrayList<Object[]>(cleanBatch);
			cleanBatch.clear();
		}
		for (Object[] item : batch) {
			DaoEntryFile daoEntryFile = (DaoEntryFile) item[0];
			File file = (File) item[1];
			// For entry 42 and file "w.las" the key is "<user>/clean/CLEAN/42-w.las". A success
			// sets status 1; a failed or missing file is dropped, not queued again.
			if (file != null && file.exists() && uploadFile(file, userID + "/clean/CLEAN/" + daoEntryFile.getEntryId() + "-" + file.getName())) {
				updateFindFileStatus(daoEntryFile, 1);
			}
		}
	}

	/** Puts the file at the key; false when it failed. */
	public boolean uploadFile(File file, String key) {
		try {
			s3().putObject(bucket(), key, file);
			return true;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return false;
		}
	}

	/**
	 * Takes a full key with no user prefix added, and does not check sign-in.
	 */
	public boolean exists(String key) {
		try {
			return s3().doesObjectExist(bucket(), key);
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return false;
		}
	}

	public void closeAwsS3() {
		if (s3 != null) {
			// Once the client is null, the next s3() call builds a new one from the current
			// properties.
			s3.shutdown();
			s3 = null;
		}
	}

	// ==========================================================================
	// SUPPORT
	// ==========================================================================

	private boolean isActive() {
		// Both conditions are needed: signedIn alone is true between setSignedIn(true) and
		// initUser, while the id is still empty.
		return signedIn && userID.length() > 0;
	}

	/**
	 * Synchronized so that concurrent first calls build only one client. The properties are read
	 * once, when the client is built.
	 */
	private synchronized AmazonS3 s3() {
		if (s3 == null) {
			String endpoint = Database.getProperty("store.s3.endpoint");
			String region = Utilities.isEmpty(Database.getProperty("store.s3.region")) ? "us-east-1" : Database.getProperty("store.s3.region");
			String accessKey = Database.getProperty("store.s3.accessKey");
			// Path-style access puts the bucket in the URL path, not the host name. Without an
			// access key, requests are sent anonymously.
			AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard()
					.withPathStyleAccessEnabled(true)
					.withCredentials(new AWSStaticCredentialsProvider(Utilities.isEmpty(accessKey) ? new AnonymousAWSCredentials()
							: new BasicAWSCredentials(accessKey, Database.getProperty("store.s3.secretKey"))));
			if (Utilities.isEmpty(endpoint)) {
				builder.withRegion(region);
			} else {
				// A configured endpoint is used with the region (default us-east-1); otherwise the
				// standard endpoint for the region is used.
				builder.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, region));
			}
			s3 = builder.build();
		}
		return s3;
	}

	private String bucket() {
		String bucket = Database.getProperty("store.s3.bucket");
		return Utilities.isEmpty(bucket) ? "lasworx-find" : bucket;
	}

	private String base() {
		// The database id keeps the indexes of different databases apart under one user.
		return userID + "/find/" + Database.getDatabaseID() + "/";
	}

	private String treeKey(String parentId, String id) {
		return base() + "tree/" + parentId + "/" + id;
	}

	private static String parentId(DaoEntryFile daoEntryFile) {
		// A file with no parent, or whose parent is the root directory, is kept under "0".
		return daoEntryFile.getParentDir() == null || daoEntryFile.getParentDir().isRootDirectory() ? "0" : daoEntryFile.getParentDir().getEntryId() + "";
	}

	private void put(String key, String content) {
		try {
			s3().putObject(bucket(), key, content);
		} catch (Throwable t) {
			// A failed put is logged only; the content is not stored and the caller is not told.
			LASExplorer.logException(t);
		}
	}

	/** Deletes the entry ("d7", "f9") under whichever folder keeps it. */
	private void deleteEntry(String id) {
		try {
			// The whole tree is scanned for keys ending in "/" plus the id. So "d7" matches
			// ".../tree/3/d7" but not ".../tree/3/d77".
			ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(bucket()).withPrefix(base() + "tree/");
			ListObjectsV2Result result;
			do {
				result = s3().listObjectsV2(request);
				for (S3ObjectSummary summary : result.getObjectSummaries()) {
					if (summary.getKey().endsWith("/" + id)) {
						s3().deleteObject(bucket(), summary.getKey());
					}
				}
				request.setContinuationToken(result.getNextContinuationToken());
			} while (result.isTruncated());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	private void deletePrefix(String prefix) {
		try {
			ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(bucket()).withPrefix(prefix);
			ListObjectsV2Result result;
			do {
				result = s3().listObjectsV2(request);
				for (S3ObjectSummary summary : result.getObjectSummaries()) {
					s3().deleteObject(bucket(), summary.getKey());
				}
				request.setContinuationToken(result.getNextContinuationToken());
			} while (result.isTruncated());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/** Deletes everything kept under the folder, with the folders kept below it. */
	private void deleteFolderTree(String folderId) {
		// The walk is depth first: each child folder's subtree is cleared before this folder's own
		// prefix is removed. For folder 3 holding d5 and f9, tree/5/ is emptied first, then
		// tree/3/d5 and tree/3/f9 are deleted by deletePrefix.
		String prefix = treeKey(folderId, "");
		try {
			ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(bucket()).withPrefix(prefix);
			ListObjectsV2Result result;
			do {
				result = s3().listObjectsV2(request);
				for (S3ObjectSummary summary : result.getObjectSummaries()) {
					String id = summary.getKey().substring(prefix.length());
					if (id.startsWith("d")) {
						deleteFolderTree(id.substring(1));
					}
				}
				request.setContinuationToken(result.getNextContinuationToken());
			} while (result.isTruncated());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
		deletePrefix(prefix);
	}
}
