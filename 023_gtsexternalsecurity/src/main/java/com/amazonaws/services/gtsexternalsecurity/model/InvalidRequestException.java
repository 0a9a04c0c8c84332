/*
 * Service exception carrying a message plus a separate code string, which stays null until setCode
 * runs.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Service error for a request the service refuses.
 */
public class InvalidRequestException extends com.amazonaws.AmazonServiceException {
    private static final long serialVersionUID = 1L;
    private String code;

    public InvalidRequestException(String message) {
        super(message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
