/*
 * Unchecked exception with one fixed message saying that no schedule was found.
 */
package com.amazonaws.services.glue.exceptions;

public class NoScheduleException extends RuntimeException{
    public NoScheduleException() {
        super("No schedule found.");
    }
}
