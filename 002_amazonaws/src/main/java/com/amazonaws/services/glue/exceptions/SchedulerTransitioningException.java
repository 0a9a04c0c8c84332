/*
 * Unchecked exception with one fixed message saying that the scheduler is busy.
 */
package com.amazonaws.services.glue.exceptions;

public class SchedulerTransitioningException extends RuntimeException {
    public SchedulerTransitioningException() {
        super("Scheduler is busy.");
    }
}
