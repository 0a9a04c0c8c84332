package com.renlevel.awss3wrapper.domain;

/**
 * A file read back from S3 by {@code S3Client.downloadFile(key)}: its key and content.
 */
public class S3File {

    private final String key;
    private final byte[] content;

    public S3File(String key, byte[] content) {
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public byte[] getContent() {
        return content;
    }
}
