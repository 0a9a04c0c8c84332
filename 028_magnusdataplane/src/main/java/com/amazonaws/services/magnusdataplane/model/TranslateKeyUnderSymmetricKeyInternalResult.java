/*
 * Response for TranslateKeyUnderSymmetricKeyInternal that declares no fields, unlike its
 * four-field request, so toString yields {}.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of TranslateKeyUnderSymmetricKeyInternal. No file names a member, so it carries none.
 */
public class TranslateKeyUnderSymmetricKeyInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public TranslateKeyUnderSymmetricKeyInternalResult clone() {
        try {
            return (TranslateKeyUnderSymmetricKeyInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // The checked clone exception becomes an IllegalStateException holding it as cause,
            // which keeps clone() free of a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
