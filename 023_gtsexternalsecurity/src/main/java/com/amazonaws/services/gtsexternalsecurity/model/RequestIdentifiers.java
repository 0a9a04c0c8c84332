package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Identifiers of the request a result answers (the counterpart of RequestProperties).
 */
public class RequestIdentifiers {
    private String requestId;
    private Integer sequenceNumber;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
