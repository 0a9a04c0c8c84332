/*
 * Result type with no fields for VerifyAuthRequestCryptogram; it prints as {} and clones into a
 * copy of its own type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of VerifyAuthRequestCryptogram. No file names a member, so it carries none.
 */
public class VerifyAuthRequestCryptogramResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyAuthRequestCryptogramResult clone() {
        try {
            // If the copy fails, the checked exception is rethrown unchecked with the original as
            // cause, so callers need no try block.
            return (VerifyAuthRequestCryptogramResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
