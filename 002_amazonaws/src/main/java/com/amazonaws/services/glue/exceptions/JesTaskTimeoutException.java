/*
 * Unchecked exception whose message embeds the given task id through String.format.
 */
package com.amazonaws.services.glue.exceptions;

public class JesTaskTimeoutException extends RuntimeException {
    public JesTaskTimeoutException(String taskId) {
        super(String.format("Task %s had a timeout exception!", taskId));
    }
}
