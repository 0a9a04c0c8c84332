/*
 * Customer-facing exception for a file that could not be read, with text chosen by the Reason.
 * NO_CONTENT produces "File at X is empty." READ_ERROR and CUSTOMER_READ_ERROR both produce the
 * read-error text, which can name an error type and the location. The Reason is kept so that
 * callers can tell the cases apart after catching.
 */
package com.amazonaws.services.glue.exceptions;

import java.util.Optional;

public class CannotReadFileException extends CustomerFacingInternalException {
    private Reason reason;

    /**
     * For example, errorType "timeout" and location "a.csv" give "Error timeout retrieving file at
     * a.csv. Tables created did not infer schemas from this file."
     */
    private static String getReadErrorMessage(Optional<String> errorType, Optional<String> location) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error ");
        if (errorType.isPresent()) {
            sb.append(errorType.get()).append(" ");
        }
        sb.append("retrieving file");
        if (location.isPresent()) {
            sb.append(" at ").append(location.get());
        }
        sb.append(". Tables created did not infer schemas from this file.");
        return sb.toString();
    }

    private static String getNoContentMessage(Optional<String> location) {
        StringBuilder sb = new StringBuilder().append("File");
        if (location.isPresent()) {
            sb.append(" at ").append(location.get());
        }
        sb.append(" is empty.");
        return sb.toString();
    }

    private static String getErrorMessage(Optional<String> location, Optional<String> errorType, Reason reason) {
        switch (reason) {
            case NO_CONTENT:
                return getNoContentMessage(location);
            default:
                return getReadErrorMessage(errorType, location);
        }
    }

    /**
     * location must be non-null because it is wrapped with Optional.of; errorType is ignored for
     * NO_CONTENT.
     */
    public CannotReadFileException(String location, Optional<String> errorType, Reason reason) {
        super(getErrorMessage(Optional.of(location), errorType, reason));
        this.reason = reason;
    }

    public CannotReadFileException(Exception exception, String location, Optional<String> errorType, Reason reason) {
        super(exception, getErrorMessage(Optional.of(location), errorType, reason));
        this.reason = reason;
    }

    public CannotReadFileException(Exception exception, Optional<String> errorType, Reason reason) {
        // Without a location, the text becomes "Error retrieving file." or "File is empty."
        super(exception, getErrorMessage(Optional.empty(), errorType, reason));
        this.reason = reason;
    }

    public enum Reason {
        NO_CONTENT,
        READ_ERROR,
        CUSTOMER_READ_ERROR;
    }

    public Reason getReason() {
        return this.reason;
    }
}
