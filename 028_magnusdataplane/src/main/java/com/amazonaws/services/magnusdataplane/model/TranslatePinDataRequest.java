package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of TranslatePinData. No file names a member, so it carries none.
 */
public class TranslatePinDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public TranslatePinDataRequest clone() {
        return (TranslatePinDataRequest) super.clone();
    }
}
