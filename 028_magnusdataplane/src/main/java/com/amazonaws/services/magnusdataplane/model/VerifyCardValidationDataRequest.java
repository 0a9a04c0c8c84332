package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of VerifyCardValidationData. No file names a member, so it carries none.
 */
public class VerifyCardValidationDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyCardValidationDataRequest clone() {
        return (VerifyCardValidationDataRequest) super.clone();
    }
}
