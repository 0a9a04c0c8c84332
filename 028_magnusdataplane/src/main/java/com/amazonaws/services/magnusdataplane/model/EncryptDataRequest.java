package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of EncryptData. No file names a member, so it carries none.
 */
public class EncryptDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public EncryptDataRequest clone() {
        return (EncryptDataRequest) super.clone();
    }
}
