package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of VerifyMac. No file names a member, so it carries none.
 */
public class VerifyMacRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyMacRequest clone() {
        return (VerifyMacRequest) super.clone();
    }
}
