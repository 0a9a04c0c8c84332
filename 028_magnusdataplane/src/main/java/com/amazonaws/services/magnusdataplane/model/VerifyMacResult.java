/*
 * Response type with no fields of its own, so its behaviour is limited to printing {} and cloning.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of VerifyMac. No file names a member, so it carries none.
 */
public class VerifyMacResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyMacResult clone() {
        try {
            return (VerifyMacResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // The unchecked wrapper keeps the original exception as its cause.
            throw new IllegalStateException(e);
        }
    }
}
