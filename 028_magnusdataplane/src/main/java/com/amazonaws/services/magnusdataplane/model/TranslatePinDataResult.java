/*
 * Response holder with no fields, so its behaviour is limited to printing {} and cloning.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of TranslatePinData. No file names a member, so it carries none.
 */
public class TranslatePinDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        // The output does not vary: it is always {}.
        return "{" + "" + "}";
    }

    @Override
    public TranslatePinDataResult clone() {
        try {
            // Any CloneNotSupportedException from this call is rethrown below as an unchecked
            // IllegalStateException.
            return (TranslatePinDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
