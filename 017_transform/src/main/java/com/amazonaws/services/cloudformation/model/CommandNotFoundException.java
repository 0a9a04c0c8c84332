package com.amazonaws.services.cloudformation.model;

/**
 * Service error: the command is unknown (error code CommandNotFound).
 */
public class CommandNotFoundException extends AmazonCloudFormationException {
    private static final long serialVersionUID = 1L;

    public CommandNotFoundException(String message) {
        super(message);
    }
}
