/*
 * Response holder with no members of its own. toString is fixed at "{}", and clone returns the
 * superclass copy cast to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateCardValidationData. No file names a member, so it carries none.
 */
public class GenerateCardValidationDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateCardValidationDataResult clone() {
        try {
            return (GenerateCardValidationDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // The checked CloneNotSupportedException is converted into an unchecked
            // IllegalStateException that keeps the original as its cause.
            throw new IllegalStateException(e);
        }
    }
}
