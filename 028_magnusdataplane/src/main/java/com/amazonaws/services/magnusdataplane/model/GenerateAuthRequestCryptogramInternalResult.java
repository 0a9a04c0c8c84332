/*
 * Response holder without fields: toString returns "{}", and clone yields the superclass copy cast
 * to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateAuthRequestCryptogramInternal. No file names a member, so it carries none.
 */
public class GenerateAuthRequestCryptogramInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateAuthRequestCryptogramInternalResult clone() {
        try {
            return (GenerateAuthRequestCryptogramInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failure in super.clone comes back as an IllegalStateException that wraps the
            // original CloneNotSupportedException, so callers are spared a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
