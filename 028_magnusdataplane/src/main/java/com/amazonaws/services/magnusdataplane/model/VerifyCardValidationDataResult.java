/*
 * Declares no fields, so toString always prints {} and clone copies only inherited state.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of VerifyCardValidationData. No file names a member, so it carries none.
 */
public class VerifyCardValidationDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyCardValidationDataResult clone() {
        try {
            // A CloneNotSupportedException from this call is rethrown as IllegalStateException,
            // which keeps clone() without a throws clause.
            return (VerifyCardValidationDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
