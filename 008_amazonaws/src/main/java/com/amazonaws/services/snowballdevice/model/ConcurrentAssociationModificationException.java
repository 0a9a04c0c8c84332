package com.amazonaws.services.snowballdevice.model;

/**
 * You cannot change the cluster association state of a node while another
 * association change operation is in progress. Wait until the current
 * association state change operation is complete before trying to change it
 * again.
 */
public class ConcurrentAssociationModificationException extends AWSSnowballDeviceException {
    /**
     * Fixed so that serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Takes only a message, so no cause can be attached.
     */
    public ConcurrentAssociationModificationException(String message) {
        super(message);
    }
}
