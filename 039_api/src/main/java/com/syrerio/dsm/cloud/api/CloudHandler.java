package com.syrerio.dsm.cloud.api;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.syrerio.dsm.cloud.log.Log;
import com.syrerio.dsm.cloud.log.SPLogLevel;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.LoggerFactory;

/**
 * CloudHandler class provides:
 * 1.       creation of a connection to the cloud provider
 * 2.       put OBJECT
 * 3.       delete OBJECT
 * 4.       get OBJECT
 * 5.       get a list of OBJECTs
 * 6.       create a container
 * 7.       delete a container
 */
public class CloudHandler {
	
	// ----------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------
	private static AtomicInteger cloudHandlerCount = new AtomicInteger();
	
	static {
		// Put good defaults in place now for AES security (library dependent)
		System.setProperty("com.ibm.crypto.provider.doAESInHardware", "true");
	}
	
	// ----------------------------------------------------------------
	// State
	// ----------------------------------------------------------------
	private AbstractCloudProvider provider = null;
	/**
	 * Set only after a provider connect returns Success and cleared only after provider.close()
	 * returns; data calls check it together with provider.
	 */
	private AtomicBoolean isConnected = new AtomicBoolean(false);
	/**
	 * Guards replacement of provider in connect and verifyCredentials, and close. Data operations
	 * read provider without taking this lock.
	 */
	private Object CONNECT_DISCONNECT_LOCK = new Object();
	
	// ----------------------------------------------------------------
	// Constructor and finalizer
	// ----------------------------------------------------------------
	
	public CloudHandler() {
		final String METHOD = "<init>";
		
		// Count total instances - helps determine if we are not closing providers
		int count = cloudHandlerCount.incrementAndGet();
		// Paired with the decrement in finalize, so the traced count is instances created minus
		// instances finalized by the GC.
		Log.entry(this, METHOD, "CloudHandler created; count %d", count);
		Log.exit(this, METHOD);
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Superclass finalization runs before the count drops; the decrement happens only when the
		// GC finalizes this instance.
		super.finalize(); // Do first
		Log.trace(this, "finalize", "GC a CloudHandler; remain %d", cloudHandlerCount.decrementAndGet());
	}
	
	// ----------------------------------------------------------------
	// Cloud Adapter APIs
	// ----------------------------------------------------------------
	
	/**
	 * verifyCredential connects and verify the credential.
	 * 
	 * @param cloudType
	 *            - type of the cloud provider
	 * @param url
	 *            - url of the cloud provider
	 * @param id
	 *            - account of cloud provider
	 * @param password
	 *            - account password to cloud provider
	 * @param action
	 *            - validation action code
	 *            
	 * @return return code
	 */
	public int verifyCredentials(String cloudType, String url, String id, String password, String serverBucket,
			int action) {
		
		final String METHOD = "verifyCredential";
		// A regex: the pipe must be escaped, or split would break between every character. Spaces
		// around the pipe are kept, so "u1 | u2" yields "u1 " and " u2".
		String delimiter = "\\|";
		ReturnCode rc = ReturnCode.Success;
		Log.entry(this, METHOD, " cloudType: " + cloudType + " cloudUrl: " + url + " id: " + id);
		
		// split the url string into array.
		// the tests could be
		// verifyCredentials(s3, https://s3.amazonaws.com, ID, Password)
		// verifyCredentials(swift, https://accessor.objectstorage.softlayer.net/auth/v1.0 |
		// https://accessor.objectstorage.softlayer.net/auth/v2.0, ID, Password)
		// verifyCredentials(azure, url1 | url2 | url3, ID, Password)
		String[] urllist = url.split(delimiter);
		
		// Purpose here: ensure connection works
		for (int i = 0; i < urllist.length && rc == ReturnCode.Success; i++) {
			// First pass only checks that each URL can be reached, and stops at the first failure;
			// no credentials are sent here.
			URLConnection conn = null;
			try {
				URL urlObj = new URL(urllist[i]);
				conn = urlObj.openConnection();
				conn.connect();
			} catch (Exception e) {
				// All four listed types are IOException subclasses, so any IOException maps to
				// NotConnected. Anything else, such as a runtime exception, maps to InternalError.
				if (e instanceof MalformedURLException || e instanceof SocketTimeoutException || e instanceof ConnectException
						|| e instanceof IOException) {
					rc = ReturnCode.NotConnected;
				} else {
					rc = ReturnCode.InternalError;
				}
			} finally {
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).disconnect();
				}
			}
		}
		
		if (rc == ReturnCode.Success) {
			
			try {
				// continue while Success or BucketNameAvailable
				for (int i = 0; i < urllist.length && (rc == ReturnCode.Success || rc == ReturnCode.BucketNameAvailable); i++) {
					synchronized (CONNECT_DISCONNECT_LOCK) {
						CloudTypeParser typeParser = new CloudTypeParser(cloudType, urllist[i]);
						AbstractCloudProvider verifier = typeParser.getProvider();
						if (!isConnected.get()) {
							provider = verifier;
						}
						rc = verifier.verifyCredentials(id, password, serverBucket, ValidateCloudAction.getAction(action));
					}
				}
			} catch (Exception e) {
				// Unlike the other entry points, this method also swallows Throwable and reports
				// InternalError instead of rethrowing.
				handleException(METHOD, e);
				rc = ReturnCode.InternalError;
			} catch (Throwable t) {
				handleThrowable(METHOD, t);
				rc = ReturnCode.InternalError;
			}
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	/**
	 * Connect to a cloud provider
	 * 
	 * @param id
	 * @param password
	 * @return
	 */
	public int connect(String cloudType, String url, String id, String password) {
		final String METHOD = "connect";
		ReturnCode rc = ReturnCode.InternalError;
		// url is not split here; it is passed whole to CloudTypeParser.
		Log.entry(this, METHOD, " cloudType: %s cloudUrl: %s id: %s", cloudType, url, id);
		try {
			synchronized (CONNECT_DISCONNECT_LOCK) {
				// An unknown cloudType leaves the provider null, so the connect call below throws
				// and the method reports InternalError. A null or empty type throws
				// IllegalArgumentException, with the same result.
				if (isConnected.get() && provider != null) {
					provider.close();
					isConnected.set(false);
				}
				CloudTypeParser typeParser = new CloudTypeParser(cloudType, url);
				provider = typeParser.getProvider();
				
				// try to connect
				rc = provider.connect(id, password);
				
				if (rc == ReturnCode.Success) {
					isConnected.set(true);
				}
			}
			
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			// Compiles without a throws clause because Exception is already caught, so t can only
			// be an unchecked Error here.
			throw t;
		}
		
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	public boolean isConnected() {
		return isConnected.get();
	}
	
	/**
	 * Closes the connection to the cloud.
	 * 
	 * @return
	 */
	public int close() {
		final String METHOD = "close";
		ReturnCode rc = ReturnCode.InternalError;
		Log.entry(this, METHOD);
		try {
			synchronized (CONNECT_DISCONNECT_LOCK) {
				try {
					// The check runs under the lock so close cannot interleave with connect
					// replacing the provider.
					checkConnected();
					rc = provider.close();
					// Reached only if provider.close() returns normally; if it throws, the flag
					// stays set.
					isConnected.set(false);
				} catch (NotConnectedException e) {
					rc = ReturnCode.NotConnected;
				}
			}
			
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	/**
	 * Creates a container in the cloud.
	 * 
	 * @param cloudPath
	 * @return
	 */
	public int createContainer(String cloudPath) {
		final String METHOD = "createContainer";
		ReturnCode rc = ReturnCode.InternalError;
		Log.entry(this, METHOD);
		try {
			// No lock is taken. A concurrent connect or close may swap or close the provider
			// between this check and the call.
			checkConnected();
			rc = provider.createContainer(cloudPath);
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	/**
	 * Throws an exception indicating the CloudHandler is not connected.
	 */
	private void checkConnected() throws NotConnectedException {
		// Both are needed: verifyCredentials can set a provider without connecting, and connect
		// sets the flag only on Success.
		if (!isConnected.get() || provider == null) {
			throw new NotConnectedException();
		}
	}
	
	/**
	 * NotConnectedException is a specific type of checked exception (blech).
	 */
	private static class NotConnectedException extends Exception {
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Deletes and entire container from the cloud.
	 * 
	 * @param cloudPath
	 * @return
	 */
	public int deleteContainer(String cloudPath) {
		final String METHOD = "deleteContainer";
		ReturnCode rc = ReturnCode.InternalError;
		Log.entry(this, METHOD);
		try {
			checkConnected();
			rc = provider.deleteContainer(cloudPath);
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	/**
	 * Adds a buffer to the cloud.
	 * 
	 * @param cloudPath
	 *            - path within the cloud - mimics a filesystem (example: 'cloud.example.com/cloudPath/object;key')
	 * @param key
	 *            -
	 * @param header
	 * @param buffer
	 * @return
	 */
	public int writeObject(String cloudPath, String key, ByteBuffer header, ByteBuffer buffer) {
		final String METHOD = "writeObject";
		ReturnCode rc = ReturnCode.InternalError;
		Log.entry(this, METHOD, key);
		try {
			checkConnected();
			rc = provider.writeObject(cloudPath, key, header, buffer);
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	/**
	 * Write a buffer to the cloud.
	 * 
	 * @param cloudPath
	 * @param key
	 * @param buffer
	 * @return the upload result.
	 */
	public UploadResult writeBuffer(String cloudPath, String key, ByteBuffer buffer) {
		final String METHOD = "writeBuffer";
		// Preset so the NotConnected and error paths can update its code; on success it is
		// replaced by the provider's own result.
		UploadResult result = new UploadResult(ReturnCode.InternalError);
		Log.entry(this, METHOD, "%s, %s", cloudPath, key);
		try {
			checkConnected();
			result = provider.writeBuffer(cloudPath, key, buffer);
		} catch (NotConnectedException e) {
			result.setReturnCode(ReturnCode.NotConnected);
		} catch (Exception e) {
			handleException(METHOD, e);
			result.setReturnCode(ReturnCode.InternalError);
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, "UploadResult = %s", result);
		return result;
	}
	
	/**
	 * Write a file to the cloud.
	 * 
	 * @param cloudPath
	 * @param key
	 * @param filename
	 * @param length
	 *            - bytes expected
	 * @return the upload result
	 */
	public UploadResult uploadFile(String cloudPath, String key, String filename, long length) {
		final String METHOD = "uploadFile";
		UploadResult result = new UploadResult(ReturnCode.InternalError);
		Log.entry(this, METHOD, "%s, %s, %s, %d", cloudPath, key, filename, length);
		try {
			checkConnected();
			result = provider.uploadFile(cloudPath, key, filename, length);
		} catch (NotConnectedException e) {
			result.setReturnCode(ReturnCode.NotConnected);
		} catch (Exception e) {
			handleException(METHOD, e);
			result.setReturnCode(ReturnCode.InternalError);
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, "UploadResult = %s", result);
		return result;
	}
	
	/**
	 * Returns an object from the cloud
	 * 
	 * @param cloudPath
	 *            - path within the cloud - mimics a filesystem (example: 'cloud.example.com/cloudPath/object;key')
	 * @param key
	 * @return - return code
	 */
	public int readObject(String cloudPath, String key, ByteBuffer buffer, long offset, long length) {
		final String METHOD = "readObject";
		ReturnCode rc = ReturnCode.InternalError;
		Log.entry(this, METHOD, key);
		try {
			checkConnected();
			rc = provider.readObject(cloudPath, key, buffer, offset, length);
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	public AuditResult auditObject(String cloudPath, String key, String eTag) {
		final String METHOD = "auditObject";
		// Every path that does not rethrow assigns result before the exit log reads it.
		AuditResult result = null;
		Log.entry(this, METHOD, key);
		try {
			checkConnected();
			result = provider.auditObject(cloudPath, key, eTag);
		} catch (NotConnectedException e) {
			result = new AuditResult(ReturnCode.NotConnected);
		} catch (Exception e) {
			handleException(METHOD, e);
			result = new AuditResult(ReturnCode.InternalError);
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, "rc = " + result.getReturnCode());
		return result;
	}
	
	/**
	 * Deletes an object from the cloud
	 * 
	 * @param cloudPath
	 *            - path within the cloud - mimics a filesystem (example: 'cloud.example.com/cloudPath/object;key')
	 * @return - return code
	 */
	public int deleteObject(String cloudPath, String key) {
		// A single key becomes a one-element array, so both overloads go through
		// provider.deleteObjects.
		return deleteObject(cloudPath, new String[] { key });
	}
	
	public int deleteObject(String cloudPath, String[] keys) {
		final String METHOD = "deleteObject";
		ReturnCode rc = ReturnCode.InternalError;
		// keys must not be null: its length is read before the try, so a null here propagates as
		// NullPointerException.
		Log.entry(this, METHOD, "size = " + keys.length);
		try {
			checkConnected();
			rc = provider.deleteObjects(cloudPath, keys);
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		Log.exit(this, METHOD, rc);
		return rc.getValue();
	}
	
	public long[] getCloudStats() {
		// Not guarded by checkConnected. It requires a provider from an earlier connect or
		// verifyCredentials, or it throws NullPointerException.
		return provider.getStats().toLongArray();
	}
	
	/**
	 * Returns a sorted list of keys (objects).
	 * 
	 * Return code is appended as the last entry in the list
	 * 
	 * @param cloudPath
	 * @param initialMarker
	 * @return array of objects
	 */
	public String[] sortedListOfObjects(String cloudPath, String initialMarker) {
		final String METHOD = "sortedListOfObjects";
		ReturnCode rc = ReturnCode.InternalError;
		String[] resultArray = null;
		Log.entry(this, METHOD);
		try {
			checkConnected();
			resultArray = provider.sortedListOfObjects(cloudPath, initialMarker);
			// The provider appends an HTTP status code as the last element. It is mapped to rc for
			// the trace only; the array is returned unchanged, so callers must strip that entry
			// themselves. An empty array leaves rc at InternalError, and when not connected the
			// method returns null.
			if (resultArray.length > 0) {
				rc = ReturnCode.lookupHTTPStatus(Integer.parseInt(resultArray[resultArray.length - 1]));
			}
		} catch (NotConnectedException e) {
			rc = ReturnCode.NotConnected;
		} catch (Exception e) {
			handleException(METHOD, e);
			rc = ReturnCode.InternalError;
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		
		Log.exit(this, METHOD, rc);
		return resultArray;
	}
	
	public String getVendorType() {
		final String METHOD = "getProviderHardwareType";
		String type = CloudVendor.Unknown.getDisplayName();
		Log.entry(this, METHOD);
		try {
			// Before any connect or verifyCredentials the provider is null and the Unknown display
			// name is returned.
			if (provider != null) {
				type = provider.getVendorType().getDisplayName();
			}
		} catch (Throwable t) {
			handleThrowable(METHOD, t);
			throw t;
		}
		
		Log.exit(this, METHOD, "type = %s", type);
		return type;
	}
	
	// ----------------------------------------------------------------
	// Internals
	// ----------------------------------------------------------------
	private void handleException(String method, Exception e) {
		Log.exception(this, method, e);
		Log.ffdc(this, method, "Unhandled Exception " + e.getClass().getName() + " " + e.getMessage(), e);
	}
	
	private void handleThrowable(String method, Throwable t) {
		Log.exception(this, method, t);
		Log.ffdc(this, method, "Unhandled Throwable " + t.getClass().getName() + " " + t.getMessage(), t);
	}
	
	// ----------------------------------------------------------------
	// Misc/Experimental/One-Off
	// ----------------------------------------------------------------
	
	private static TimerTask task = null;
	static {
		// Every two minutes log the memory usage
		task = new TimerTask() {
			public void run() {
				long total = Runtime.getRuntime().totalMemory();
				long max = Runtime.getRuntime().maxMemory();
				long free = Runtime.getRuntime().freeMemory();
				// Used is the allocated heap minus its free part, e.g. total 512 MB with 200 MB
				// free gives 312 MB used. max is the limit the heap may grow to.
				long used = total - free;
				Log.trace(this, "run", "Memory update: %d bytes total, %d bytes max, %d bytes free, %d bytes used.", total, max,
						free, used);
			}
		};
		(new Timer(true)).schedule(task, 0, (1000 * 60) * 2);
	}
	
	/**
	 * Traces all threads and stops leftover Keep-Alive-Timer and Guice finalizer threads.
	 */
	@SuppressWarnings({ "deprecation" })
	public static int cleanupJVMEnvironment() {
		final Class<CloudHandler> CLASS = CloudHandler.class;
		final String METHOD = "cleanupJVMEnvironment";
		try {
			// System.gc is only a request, so the before and after thread counts are a best-effort
			// trace.
			System.gc();
			
			Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();
			int countBefore = threadMap.size();
			int countAfter = 0;
			
			for (Thread t : threadMap.keySet()) {
				traceThreadInfo(t);
				// Terminates Keep-Alive-Timer and Guice finalizer threads left over
				if ("Keep-Alive-Timer".equals(t.getName()) || "com.google.inject.internal.util.$Finalizer".equals(t.getName())) {
					// Thread.stop is deprecated, hence the suppressed warning. An exception from
					// it ends the loop and is caught below.
					t.stop();
				}
			}
			
			Log.trace(CLASS, METHOD, "Checking threads again");
			System.gc();
			threadMap = Thread.getAllStackTraces();
			countAfter = threadMap.size();
			
			Log.trace(CLASS, METHOD, "Thread count before: " + countBefore + "; and after: " + countAfter);
			
		} catch (Exception e) {
			Log.exception(CLASS, METHOD, e);
		}
		
		// Always reports Success, even when the catch above logged an exception.
		return ReturnCode.Success.getValue();
	}
	
	/**
	 * Dumps stacktrace for thread.
	 * 
	 * @param t
	 */
	private static void traceThreadInfo(Thread t) {
		final Class<CloudHandler> CLASS = CloudHandler.class;
		final String METHOD = "traceThreadInfo";
		final StringBuilder sb = new StringBuilder("\nThread: " + t.getId() + " : " + t.getName() + "\n" + "\tstate: "
				+ t.getState() + "\n\tisDaemon? " + t.isDaemon() + "\n\tStack:");
		
		for (StackTraceElement e : t.getStackTrace()) {
			sb.append("\t\t" + e + "\n");
		}
		Log.trace(CLASS, METHOD, sb.toString());
	}
	
	/**
	 * Accepts a DSMI log level that is translated to the corresponding level in Logback.
	 * 
	 * @param logLevelValue
	 *            DSMI level code, used to determine corresponding Logback level value.
	 */
	public static void setRootLogLevel(int logLevelValue) {
		final Class<CloudHandler> CLASS = CloudHandler.class;
		final String METHOD = "setRootLogLevel";
		Log.entry(CLASS, METHOD, "Setting Logback log level.");
		
		Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
		// Only the ERROR and DEBUG codes are mapped; any other code leaves the root level
		// unchanged and is just traced.
		if (logLevelValue == SPLogLevel.ERROR.getValue()) {
			root.setLevel(Level.ERROR);
		} else if (logLevelValue == SPLogLevel.DEBUG.getValue()) {
			root.setLevel(Level.DEBUG);
		} else {
			Log.trace(CLASS, METHOD, "Unsupported level, code = " + logLevelValue + ".");
		}
		
		Log.exit(CLASS, METHOD, "Logback level set to " + root.getLevel().levelStr + ".");
	}
	
}
