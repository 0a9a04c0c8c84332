/*
 * Declares no fields beyond those inherited, so toString always prints {} and clone has nothing of
 * its own to copy.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of PingInternal. No file names a member, so it carries none.
 */
public class PingInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        // Braces around an empty string give exactly {} on every call.
        return "{" + "" + "}";
    }

    @Override
    public PingInternalResult clone() {
        try {
            return (PingInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
