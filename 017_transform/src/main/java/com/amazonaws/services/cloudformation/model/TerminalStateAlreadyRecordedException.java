package com.amazonaws.services.cloudformation.model;

/**
 * Service error: a terminal state was already recorded (error code TerminalStateAlreadyRecorded).
 */
public class TerminalStateAlreadyRecordedException extends AmazonCloudFormationException {
    private static final long serialVersionUID = 1L;

    public TerminalStateAlreadyRecordedException(String message) {
        super(message);
    }
}
