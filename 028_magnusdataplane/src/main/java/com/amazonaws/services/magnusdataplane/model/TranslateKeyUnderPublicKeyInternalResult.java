/*
 * Carries the TranslateKeyUnderPublicKeyInternal response without any fields of its own, so there
 * is nothing to redact, compare or copy beyond the inherited state.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of TranslateKeyUnderPublicKeyInternal. No file names a member, so it carries none.
 */
public class TranslateKeyUnderPublicKeyInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        // With nothing to list, the text is always {}.
        return "{" + "" + "}";
    }

    @Override
    public TranslateKeyUnderPublicKeyInternalResult clone() {
        try {
            return (TranslateKeyUnderPublicKeyInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
