/*
 * Wraps a FileInputStream so that at most length bytes come out of it, keeping the count read in
 * position. reset seeks the file channel back to the count saved by mark.
 */
package com.syrerio.dsm.cloud.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads only the first {@code length} bytes of a file; mark/reset move the file position back so
 * the SDK can resend.
 */
public class LimitedResetableFileInputStream extends InputStream {
	private final FileInputStream in;
	private final long length;
	private long position;
	private long markPosition;
	
	public LimitedResetableFileInputStream(FileInputStream in, long length) {
		this.in = in;
		this.length = length;
	}
	
	@Override
	public int read() throws IOException {
		if (position >= length) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			position++;
		}
		return b;
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		if (position >= length) {
			return -1;
		}
		// The read is capped to the bytes left: with length 10 and position 8, a 4096-byte request
		// reads at most 2.
		int n = in.read(b, off, (int) Math.min(len, length - position));
		if (n > 0) {
			position += n;
		}
		return n;
	}
	
	@Override
	public int available() throws IOException {
		return (int) Math.min(in.available(), length - position);
	}
	
	@Override
	public boolean markSupported() {
		return true;
	}
	
	@Override
	public synchronized void mark(int readlimit) {
		markPosition = position;
	}
	
	@Override
	public synchronized void reset() throws IOException {
		// markPosition is used as an absolute file offset, so it equals the count only when the
		// stream began at the start of the file. With no mark it is 0 and reset goes back to the
		// beginning.
		in.getChannel().position(markPosition);
		position = markPosition;
	}
	
	@Override
	public void close() throws IOException {
		in.close();
	}
}
