/*
 * Unchecked exception that only passes the caller's message to RuntimeException.
 */
package com.amazonaws.services.glue.exceptions;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
