/*
 * Holds the end-of-stream marker -1 and the signature byte sequences that CompressionType compares
 * against a file's first bytes to detect its format.
 */
package com.amazonaws.services.glue.decompression;

import java.util.Arrays;
import java.util.List;

public class CompressionConstants {
    public static final int EOF = -1;
    public static final List<Byte> ZIP_MAGIC_BYTES = Arrays.asList((byte)0x50, (byte)0x4b);
    public static final List<Byte> GZIP_MAGIC_BYTES = Arrays.asList((byte)0x1f, (byte)0x8b);
    /**
     * Matched anywhere in the input, unlike the other signatures, which must sit at the start.
     */
    public static final List<Byte> SNAPPY_MAGIC_BYTES = Arrays.asList((byte)0x73,(byte)0x4e,(byte)0x61,(byte)0x50,(byte)0x70,(byte)0x59);
    public static final List<Byte> BZ2_MAGIC_BYTES = Arrays.asList((byte)0x42,(byte)0x5a,(byte)0x68);
    public static final List<Byte> LZ4_MAGIC_BYTES = Arrays.asList((byte)0x4,(byte)0x22,(byte)0x4D,(byte)0x18);
}
