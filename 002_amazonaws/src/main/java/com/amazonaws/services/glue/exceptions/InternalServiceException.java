/*
 * Unchecked exception that only passes the caller's message to RuntimeException.
 */
package com.amazonaws.services.glue.exceptions;

public class InternalServiceException extends RuntimeException {
    public InternalServiceException(String message) {
        super(message);
    }
}
