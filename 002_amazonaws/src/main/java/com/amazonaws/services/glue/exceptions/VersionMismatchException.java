/*
 * Unchecked exception with one fixed message asking the caller to retry after a version mismatch.
 */
package com.amazonaws.services.glue.exceptions;

public class VersionMismatchException extends RuntimeException {
    public VersionMismatchException() {
        super("Expected version did not match actual version. Retry request.");
    }
}
