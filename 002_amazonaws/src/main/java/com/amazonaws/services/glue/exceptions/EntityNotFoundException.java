package com.amazonaws.services.glue.exceptions;

/**
 * Thrown by the metadata service when a crawler, crawl, task or classifier is not found. Message is
 * the entity text followed by " not found" (the counterpart of EntityAlreadyExistsException).
 */
public class EntityNotFoundException extends RuntimeException {
    public EntityNotFoundException(String entity) {
        super(String.format("%s not found", entity));
    }
}
