/*
 * Base exception for this service's errors; its single constructor passes the message straight up
 * to AmazonServiceException.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonServiceException;

public class AWSMagnusDataPlaneException extends AmazonServiceException {
    private static final long serialVersionUID = 1L;

    public AWSMagnusDataPlaneException(String message) {
        super(message);
    }

}
