/*
 * A response type that declares no fields, so toString prints {} and clone only returns a copy
 * typed as this class.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateSymmetricKeyInternal. No file names a member, so it carries none.
 */
public class GenerateSymmetricKeyInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateSymmetricKeyInternalResult clone() {
        // The catch turns the checked CloneNotSupportedException into an unchecked
        // IllegalStateException, so callers of clone() need no try block.
        try {
            return (GenerateSymmetricKeyInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
