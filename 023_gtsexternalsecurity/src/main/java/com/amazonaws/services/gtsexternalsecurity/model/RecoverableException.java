package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Service error after which the same call may be retried.
 */
public class RecoverableException extends com.amazonaws.AmazonServiceException {
    private static final long serialVersionUID = 1L;
    private String code;

    public RecoverableException(String message) {
        super(message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
