package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of VerifyPinData. No file names a member, so it carries none.
 */
public class VerifyPinDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyPinDataRequest clone() {
        return (VerifyPinDataRequest) super.clone();
    }
}
