/*
 * Response holder with no fields of its own: toString gives "{}", and clone returns the superclass
 * copy cast to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of EncryptData. No file names a member, so it carries none.
 */
public class EncryptDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public EncryptDataResult clone() {
        try {
            return (EncryptDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // A checked CloneNotSupportedException surfaces as an IllegalStateException that wraps
            // it.
            throw new IllegalStateException(e);
        }
    }
}
