package com.amazonaws.services.cloudformation.model;

/**
 * Service error: the context is unknown (error code ContextNotFound).
 */
public class ContextNotFoundException extends AmazonCloudFormationException {
    private static final long serialVersionUID = 1L;

    public ContextNotFoundException(String message) {
        super(message);
    }
}
