/*
 * Response holder with no members of its own. It prints as "{}", and its clone is the superclass
 * copy cast back to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of ExportKeyUnderSymmetricKeyInternal. No file names a member, so it carries none.
 */
public class ExportKeyUnderSymmetricKeyInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public ExportKeyUnderSymmetricKeyInternalResult clone() {
        try {
            return (ExportKeyUnderSymmetricKeyInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked CloneNotSupportedException into an unchecked IllegalStateException
            // carrying it as the cause.
            throw new IllegalStateException(e);
        }
    }
}
