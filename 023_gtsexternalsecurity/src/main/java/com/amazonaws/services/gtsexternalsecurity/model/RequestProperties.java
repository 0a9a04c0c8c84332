/*
 * Mutable holder for a caller-chosen request id and sequence number; both start as null, and the
 * sequence number is a boxed Integer, so "not sent" stays distinct from zero.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Caller-chosen identifiers sent with a PreparePackageForShipping request.
 */
public class RequestProperties {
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
