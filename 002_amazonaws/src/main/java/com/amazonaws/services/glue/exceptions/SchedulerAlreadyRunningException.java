/*
 * Unchecked exception with one fixed message saying that the scheduler is already running.
 */
package com.amazonaws.services.glue.exceptions;

public class SchedulerAlreadyRunningException extends RuntimeException {
    public SchedulerAlreadyRunningException() {
        super("Scheduler is already running.");
    }
}
