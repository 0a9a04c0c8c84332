package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of ReEncryptData. No file names a member, so it carries none.
 */
public class ReEncryptDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public ReEncryptDataRequest clone() {
        return (ReEncryptDataRequest) super.clone();
    }
}
