package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GenerateMac. No file names a member, so it carries none.
 */
public class GenerateMacRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateMacRequest clone() {
        return (GenerateMacRequest) super.clone();
    }
}
