package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GeneratePinData. No file names a member, so it carries none.
 */
public class GeneratePinDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GeneratePinDataRequest clone() {
        return (GeneratePinDataRequest) super.clone();
    }
}
