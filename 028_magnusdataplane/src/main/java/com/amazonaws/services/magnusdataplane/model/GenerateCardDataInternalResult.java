/*
 * Response holder with no own state. It prints as "{}" and clones by casting the superclass copy
 * to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateCardDataInternal. No file names a member, so it carries none.
 */
public class GenerateCardDataInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateCardDataInternalResult clone() {
        try {
            return (GenerateCardDataInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wraps any CloneNotSupportedException in an IllegalStateException, so callers handle
            // no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
