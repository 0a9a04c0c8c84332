package com.amazonaws.services.magnusdataplane.model;

/**
 * <p>
 * The request was denied due to request throttling.
 * </p>
 */
public class ThrottlingException extends AWSMagnusDataPlaneException {
    /**
     * Fixed so that serialized instances stay readable across builds that keep this class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new ThrottlingException with the specified error message.
     *
     * @param message
     *        Describes the error encountered.
     */
    public ThrottlingException(String message) {
        super(message);
    }
}
