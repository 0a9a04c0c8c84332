/*
 * An AmazonServiceException subtype that adds two free-text fields, errorDescription and
 * errorSource, to the message passed to its constructor.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Service error for packages that are already manifested.
 */
public class PackagesAlreadyManifestedException extends com.amazonaws.AmazonServiceException {
    private static final long serialVersionUID = 1L;
    private String errorDescription;
    private String errorSource;

    /**
     * Only the message is set here; both extra fields stay null until their setters are called.
     */
    public PackagesAlreadyManifestedException(String message) {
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
