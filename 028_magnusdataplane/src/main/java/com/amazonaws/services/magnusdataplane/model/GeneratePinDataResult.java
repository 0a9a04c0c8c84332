/*
 * Adds no state to AmazonWebServiceResult; its own behaviour is a fixed toString and a clone typed
 * as GeneratePinDataResult.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GeneratePinData. No file names a member, so it carries none.
 */
public class GeneratePinDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        // There are no members to list, so the concatenation always yields exactly {}.
        return "{" + "" + "}";
    }

    @Override
    public GeneratePinDataResult clone() {
        try {
            return (GeneratePinDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
