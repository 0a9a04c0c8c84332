package com.amazonaws.services.snowballdevice.model;

/**
 * <p>
 * The user failed in an authorization attempt.
 * </p>
 */
public class UnauthorizedOperationException extends AWSSnowballDeviceException {
    /**
     * Fixed at 1L, so serialized instances stay readable across builds while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new UnauthorizedOperationException with the specified error
     * message.
     *
     * @param message
     *        Describes the error encountered.
     */
    public UnauthorizedOperationException(String message) {
        super(message);
    }
}
