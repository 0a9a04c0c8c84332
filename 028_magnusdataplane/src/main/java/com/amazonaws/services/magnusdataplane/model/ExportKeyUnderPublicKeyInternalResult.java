/*
 * Response holder that carries nothing beyond what its superclass holds. toString is the fixed
 * text "{}", and clone casts the superclass copy to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of ExportKeyUnderPublicKeyInternal. No file names a member, so it carries none.
 */
public class ExportKeyUnderPublicKeyInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public ExportKeyUnderPublicKeyInternalResult clone() {
        try {
            return (ExportKeyUnderPublicKeyInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wraps the checked CloneNotSupportedException in an IllegalStateException, so clone
            // can be called without handling it.
            throw new IllegalStateException(e);
        }
    }
}
