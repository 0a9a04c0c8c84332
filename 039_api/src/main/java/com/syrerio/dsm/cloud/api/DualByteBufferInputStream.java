package com.syrerio.dsm.cloud.api;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads a header buffer and then a data buffer as one stream; mark/reset let the SDK resend it.
 */
public class DualByteBufferInputStream extends InputStream {
	private final ByteBufferInputStream first;
	private final ByteBufferInputStream second;
	private final ByteBuffer header;
	private final ByteBuffer buffer;
	
	public DualByteBufferInputStream(ByteBuffer header, ByteBuffer buffer) {
		this.header = header;
		this.buffer = buffer;
		this.first = new ByteBufferInputStream(header);
		this.second = new ByteBufferInputStream(buffer);
	}
	
	/** Back to the start of the header. */
	public void rewind() {
		header.rewind();
		buffer.rewind();
	}
	
	/** Bytes left to read in both buffers. */
	public long length() {
		return (long) header.remaining() + buffer.remaining();
	}
	
	@Override
	public int read() {
		int b = first.read();
		return b >= 0 ? b : second.read();
	}
	
	@Override
	public int read(byte[] b, int off, int len) {
		int n = first.read(b, off, len);
		if (n > 0) {
			return n;
		}
		return second.read(b, off, len);
	}
	
	@Override
	public int available() {
		return (int) Math.min(Integer.MAX_VALUE, length());
	}
	
	@Override
	public boolean markSupported() {
		return true;
	}
	
	@Override
	public synchronized void mark(int readlimit) {
		header.mark();
		buffer.mark();
	}
	
	@Override
	public synchronized void reset() {
		header.reset();
		buffer.reset();
	}
}
