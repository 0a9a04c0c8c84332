package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of HsmHealthcheckInternal. No file names a member, so it carries none.
 */
public class HsmHealthcheckInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public HsmHealthcheckInternalRequest clone() {
        return (HsmHealthcheckInternalRequest) super.clone();
    }
}
