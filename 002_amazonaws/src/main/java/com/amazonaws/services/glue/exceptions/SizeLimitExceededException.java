/*
 * Unchecked exception whose message reads, for example, "Request included 120 tables, but 100 is
 * the maximum!"
 */
package com.amazonaws.services.glue.exceptions;

public class SizeLimitExceededException extends RuntimeException {
    public SizeLimitExceededException(int actualSize, String entityType, int limitSize) {
        super(String.format("Request included %d %s, but %d is the maximum!", actualSize, entityType, limitSize));
    }
}
