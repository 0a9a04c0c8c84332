/*
 * Adds no fields to the inherited result; toString returns {} and clone returns a copy typed as
 * this class.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of VerifyPinData. No file names a member, so it carries none.
 */
public class VerifyPinDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyPinDataResult clone() {
        try {
            return (VerifyPinDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Checked failure becomes IllegalStateException with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
