/*
 * Access-denied error for this service, built from a message and caught as
 * AWSMagnusDataPlaneException.
 */
package com.amazonaws.services.magnusdataplane.model;

public class AccessDeniedException extends AWSMagnusDataPlaneException {
    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String message) {
        super(message);
    }

}
