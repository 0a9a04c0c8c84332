/*
 * Fieldless response holder for HsmHealthcheckInternal whose toString yields {} and whose clone
 * returns a copy of this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of HsmHealthcheckInternal. No file names a member, so it carries none.
 */
public class HsmHealthcheckInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public HsmHealthcheckInternalResult clone() {
        try {
            return (HsmHealthcheckInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // The original exception is kept as the cause, so the stack trace still shows where
            // cloning failed.
            throw new IllegalStateException(e);
        }
    }
}
