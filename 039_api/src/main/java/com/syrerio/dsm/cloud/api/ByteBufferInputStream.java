/*
 * Streams the bytes of a ByteBuffer by advancing the buffer's own position, so the caller's buffer
 * is consumed as it is read; mark and reset map onto the buffer's mark.
 */
package com.syrerio.dsm.cloud.api;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads a buffer from its position to its limit; mark/reset let the SDK resend it.
 */
public class ByteBufferInputStream extends InputStream {
	private final ByteBuffer buffer;
	
	public ByteBufferInputStream(ByteBuffer buffer) {
		this.buffer = buffer;
	}
	
	@Override
	public int read() {
		// The mask turns a signed byte such as -1 into 255, so only end of stream returns -1.
		return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
	}
	
	@Override
	public int read(byte[] b, int off, int len) {
		if (len == 0) {
			return 0;
		}
		if (!buffer.hasRemaining()) {
			return -1;
		}
		int n = Math.min(len, buffer.remaining());
		buffer.get(b, off, n);
		return n;
	}
	
	@Override
	public int available() {
		return buffer.remaining();
	}
	
	@Override
	public boolean markSupported() {
		return true;
	}
	
	@Override
	public synchronized void mark(int readlimit) {
		buffer.mark();
	}
	
	@Override
	public synchronized void reset() {
		buffer.reset();
	}
}
