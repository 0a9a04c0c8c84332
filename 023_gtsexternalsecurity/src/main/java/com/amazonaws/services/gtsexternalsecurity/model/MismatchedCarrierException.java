package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonServiceException;

/**
 * Service error for a carrier mismatch. The constructor sets only the message. errorDescription
 * stays null until setErrorDescription is called.
 */
public class MismatchedCarrierException extends AmazonServiceException {

    private static final long serialVersionUID = 1L;

    private String errorDescription;

    /**
     * Constructs a new MismatchedCarrierException with the specified error
     * message.
     * 
     * @param message Describes the error encountered.
     */
    public MismatchedCarrierException(String message) {
        super(message);
    }

    /**
     * <p>
     * Description of the mismatched carrier error.
     * </p>
     * 
     * @return <p>
     *         Description of the mismatched carrier error.
     *         </p>
     */

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * <p>
     * Description of the mismatched carrier error.
     * </p>
     * 
     * @param errorDescription <p>
     *            Description of the mismatched carrier error.
     *            </p>
     */

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
