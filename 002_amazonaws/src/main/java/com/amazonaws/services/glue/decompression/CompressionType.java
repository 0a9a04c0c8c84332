/*
 * Maps compression names and leading file bytes to a compression kind. getType and forValue parse
 * a name case-insensitively, with bz2 as an extra alias, and toString prints the lowercase name,
 * so a value round-trips through text such as JSON. getCompressionType tries the constants in
 * declaration order and returns the first whose signature matches the given bytes, or UNKNOWN.
 */
package com.amazonaws.services.glue.decompression;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum CompressionType {
    ZIP(CompressionConstants.ZIP_MAGIC_BYTES),
    GZIP(CompressionConstants.GZIP_MAGIC_BYTES),
    SNAPPY(CompressionConstants.SNAPPY_MAGIC_BYTES),
    BZIP2(CompressionConstants.BZ2_MAGIC_BYTES),
    LZ4(CompressionConstants.LZ4_MAGIC_BYTES),
    NONE(Collections.emptyList()),
    UNKNOWN(Collections.emptyList());

    private static final Logger log = LogManager.getLogger(CompressionType.class);
    /**
     * Signature bytes compared by compareMagicBytes; empty for NONE and UNKNOWN.
     */
    private List<Byte> magicBytes;

    CompressionType(List<Byte> magicBytes) {
        this.magicBytes = magicBytes;
    }
    
    /**
     * The name must be non-null; "Gzip" gives GZIP, "bz2" gives BZIP2 through the fallback, and
     * "xz" is logged and gives empty.
     */
    public static Optional<CompressionType> getType(String compressionName) {
        try {
            return Optional.of(CompressionType.valueOf(compressionName.toUpperCase()));
        } catch (IllegalArgumentException e){
            // Also accept the short name bz2 for BZIP2
            if (compressionName.equalsIgnoreCase("bz2")) {
                return Optional.of(BZIP2);
            }
            log.info("Unknown compressionType:{}", compressionName);
            return Optional.empty();
        }
     
    }

    public String toString() {
        return super.toString().toLowerCase();
    }

    @JsonCreator
    public static CompressionType forValue(String value) {
        return getType(value).orElseThrow(() -> new IllegalArgumentException(value + " is not a compression type!"));
    }

    /**
     * The first match wins in declaration order, so ZIP is tried before GZIP; empty input matches
     * nothing and yields UNKNOWN.
     */
    public static CompressionType getCompressionType(List<Byte> first_bytes) {
        for (CompressionType type : CompressionType.values()) {
            if (compareMagicBytes(first_bytes, type)) {
                return type;
            }
        }
        return CompressionType.UNKNOWN;
    }

    private static boolean compareMagicBytes(List<Byte> magic_bytes, CompressionType type) {
        List<Byte> compressionBytes = type.magicBytes;
        switch(type) {
            case UNKNOWN:
                return false;
            // NONE and UNKNOWN must be excluded here, because their empty signature would pass the
            // default prefix check for any input.
            case NONE:
                return false;
            case SNAPPY:
                return Collections.indexOfSubList(magic_bytes, compressionBytes) != -1;
            default:
                // Prefix check: input shorter than the signature yields a shorter sublist that
                // cannot be equal, so a lone 0x1f byte does not match GZIP.
                return magic_bytes.subList(0, Math.min(magic_bytes.size(), compressionBytes.size())).equals(compressionBytes);
        }
    }

    public static final Set<CompressionType> FULL_FILE_NEEDED_DECOMPRESSION_TYPE = ImmutableSet.of(LZ4, ZIP);
}
