package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of PingInternal. No file names a member, so it carries none.
 */
public class PingInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public PingInternalRequest clone() {
        return (PingInternalRequest) super.clone();
    }
}
