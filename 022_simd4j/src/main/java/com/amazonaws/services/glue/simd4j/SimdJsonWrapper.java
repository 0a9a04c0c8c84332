/*
 * Static native bindings where init takes a maximum size and returns a long that findIndices and
 * close receive as their handle.
 */
package com.amazonaws.services.glue.simd4j;

import java.nio.ByteBuffer;

public final class SimdJsonWrapper {
  private SimdJsonWrapper() {}

  public static native long init(long maxSize);

  public static native int findIndices(
      long handle, ByteBuffer dataBuffer, int indexType, ByteBuffer indexBuffer);

  public static native void close(long handle);
}
