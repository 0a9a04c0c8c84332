package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of DecryptData. No file names a member, so it carries none.
 */
public class DecryptDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public DecryptDataRequest clone() {
        return (DecryptDataRequest) super.clone();
    }
}
