package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of VerifyAuthRequestCryptogram. No file names a member, so it carries none.
 */
public class VerifyAuthRequestCryptogramRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public VerifyAuthRequestCryptogramRequest clone() {
        return (VerifyAuthRequestCryptogramRequest) super.clone();
    }
}
