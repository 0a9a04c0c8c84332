/*
 * Static native bindings that parse a ByteBuffer using a given delimiter and quote character,
 * either in one call or through a long handle returned by init.
 */
package com.amazonaws.services.glue.simd4j;

import java.nio.ByteBuffer;

public final class SimdCsvWrapper {
  private SimdCsvWrapper() {}

  public static native int[] parseAll(ByteBuffer input, char delimiter, char quote);

  public static native long init();

  public static native int buildIndex(
      long handle,
      ByteBuffer dataBuffer,
      int indexType,
      ByteBuffer indexBuffer,
      char delimiter,
      char quote);

  public static native void close(long handle);
}
