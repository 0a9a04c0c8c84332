/*
 * Response for ReEncryptData with no members of its own; toString and clone are the only behaviour
 * it adds.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of ReEncryptData. No file names a member, so it carries none.
 */
public class ReEncryptDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public ReEncryptDataResult clone() {
        try {
            return (ReEncryptDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is rethrown unchecked, with the original kept as cause.
            throw new IllegalStateException(e);
        }
    }
}
