/*
 * Empty response holder whose toString always returns "{}". Its clone casts the copy made by the
 * superclass back to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateCertificateSigningRequestInternal. No file names a member, so it carries none.
 */
public class GenerateCertificateSigningRequestInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateCertificateSigningRequestInternalResult clone() {
        try {
            return (GenerateCertificateSigningRequestInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws CloneNotSupportedException, it is rethrown inside an
            // IllegalStateException, so clone declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
