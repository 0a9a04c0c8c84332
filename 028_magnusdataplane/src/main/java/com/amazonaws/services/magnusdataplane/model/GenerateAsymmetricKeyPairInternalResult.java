/*
 * Fieldless response holder: toString returns the constant "{}", and clone relies on the
 * superclass copy, cast to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateAsymmetricKeyPairInternal. No file names a member, so it carries none.
 */
public class GenerateAsymmetricKeyPairInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateAsymmetricKeyPairInternalResult clone() {
        try {
            return (GenerateAsymmetricKeyPairInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // The checked exception from super.clone is rethrown as an IllegalStateException, so
            // the clone signature stays free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
