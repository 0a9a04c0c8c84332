/*
 * Unchecked exception with one fixed message saying that the scheduler is already stopped.
 */
package com.amazonaws.services.glue.exceptions;

public class SchedulerNotRunningException extends RuntimeException {
    public SchedulerNotRunningException() {
        super("Scheduler is already stopped.");
    }
}
