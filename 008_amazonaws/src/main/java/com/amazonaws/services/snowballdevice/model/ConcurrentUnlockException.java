package com.amazonaws.services.snowballdevice.model;

/**
 * The node you're trying to unlock was previously being unlocked. The request
 * was ignored.
 */
public class ConcurrentUnlockException extends AWSSnowballDeviceException {
    /**
     * Fixed so that the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Takes only a message, with no cause.
     */
    public ConcurrentUnlockException(String message) {
        super(message);
    }
}
