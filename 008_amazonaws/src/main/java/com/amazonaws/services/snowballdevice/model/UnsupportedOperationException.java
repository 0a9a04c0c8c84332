package com.amazonaws.services.snowballdevice.model;

/**
 * <p>
 * The user requests an operation that is not allowed in the current status.
 * </p>
 */
public class UnsupportedOperationException extends AWSSnowballDeviceException {
    /**
     * Code in this package gets this class, not java.lang.UnsupportedOperationException, unless it
     * names the JDK class in full.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new UnsupportedOperationException with the specified error
     * message.
     *
     * @param message
     *        Describes the error encountered.
     */
    public UnsupportedOperationException(String message) {
        super(message);
    }
}
