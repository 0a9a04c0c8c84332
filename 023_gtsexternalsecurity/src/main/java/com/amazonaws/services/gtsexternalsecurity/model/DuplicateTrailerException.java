/*
 * Passes the message to AmazonServiceException and adds two detail strings that stay null unless
 * their setters run.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Service error for a trailer that is already known.
 */
public class DuplicateTrailerException extends com.amazonaws.AmazonServiceException {
    private static final long serialVersionUID = 1L;
    private String errorDescription;
    private String errorSource;

    /**
     * Sets only the message; the two details must be filled in afterward through the setters.
     */
    public DuplicateTrailerException(String message) {
        super(message);
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorSource() {
        return errorSource;
    }

    public void setErrorSource(String errorSource) {
        this.errorSource = errorSource;
    }
}
