/*
 * Counts requests by kind and bytes in each direction for one provider, which increments them as
 * calls succeed and reads them back as an array. Each counter is an AtomicLong, so concurrent
 * requests can count without a lock.
 */
package com.syrerio.dsm.cloud.api;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request and byte counters of one provider. {@link #toLongArray()} gives them in the order put,
 * post, get, head, delete, list, bytes sent, bytes received.
 */
public class CloudStats {
	private final AtomicLong putCount = new AtomicLong();
	private final AtomicLong postCount = new AtomicLong();
	private final AtomicLong getCount = new AtomicLong();
	private final AtomicLong headCount = new AtomicLong();
	private final AtomicLong deleteCount = new AtomicLong();
	private final AtomicLong listCount = new AtomicLong();
	private final AtomicLong bytesSent = new AtomicLong();
	private final AtomicLong bytesReceived = new AtomicLong();
	
	public void incrementPutCount() {
		putCount.incrementAndGet();
	}
	
	public void incrementPutCount(int count) {
		putCount.addAndGet(count);
	}
	
	public void incrementPostCount() {
		postCount.incrementAndGet();
	}
	
	public void incrementGetCount() {
		getCount.incrementAndGet();
	}
	
	public void incrementHeadCount() {
		headCount.incrementAndGet();
	}
	
	public void incrementDeleteCount() {
		deleteCount.incrementAndGet();
	}
	
	/**
	 * Adds a whole count at once, as after a delete of several keys.
	 */
	public void incrementDeleteCount(int count) {
		deleteCount.addAndGet(count);
	}
	
	public void incrementListCount() {
		listCount.incrementAndGet();
	}
	
	public void addBytesSent(long bytes) {
		bytesSent.addAndGet(bytes);
	}
	
	public void addBytesReceived(long bytes) {
		bytesReceived.addAndGet(bytes);
	}
	
	/**
	 * Each counter is read on its own, so while other threads keep counting the values need not
	 * come from one instant.
	 */
	public long[] toLongArray() {
		return new long[] { putCount.get(), postCount.get(), getCount.get(), headCount.get(), deleteCount.get(),
				listCount.get(), bytesSent.get(), bytesReceived.get() };
	}
}
