package com.amazonaws.services.snowballdevice.model;

/**
 * Base exception for all service exceptions thrown by the Snowball Edge device service.
 */
public class AWSSnowballDeviceException extends com.amazonaws.AmazonServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new AWSSnowballDeviceException with the specified error message.
     */
    public AWSSnowballDeviceException(String message) {
        super(message);
    }
}
