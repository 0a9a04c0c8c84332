package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GenerateSymmetricKeyInternal. No file names a member, so it carries none.
 */
public class GenerateSymmetricKeyInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateSymmetricKeyInternalRequest clone() {
        return (GenerateSymmetricKeyInternalRequest) super.clone();
    }
}
