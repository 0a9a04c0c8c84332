package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * When a package is ready to be dropped off at the carrier.
 */
public class DropOffInfo {
    private java.util.Date readyToDropOffTimeUTC;

    public java.util.Date getReadyToDropOffTimeUTC() {
        return readyToDropOffTimeUTC;
    }

    public void setReadyToDropOffTimeUTC(java.util.Date readyToDropOffTimeUTC) {
        this.readyToDropOffTimeUTC = readyToDropOffTimeUTC;
    }
}
