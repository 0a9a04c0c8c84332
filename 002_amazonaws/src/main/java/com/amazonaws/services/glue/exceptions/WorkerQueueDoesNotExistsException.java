/*
 * Unchecked exception whose message embeds the given queue name through String.format.
 */
package com.amazonaws.services.glue.exceptions;

public class WorkerQueueDoesNotExistsException extends RuntimeException {
    public WorkerQueueDoesNotExistsException(String queueName) {
        super(String.format("Worker queue with name %s does not exists!", queueName));
    }
}
