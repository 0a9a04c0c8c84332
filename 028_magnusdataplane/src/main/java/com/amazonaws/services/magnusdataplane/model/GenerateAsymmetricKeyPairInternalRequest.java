package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GenerateAsymmetricKeyPairInternal. No file names a member, so it carries none.
 */
public class GenerateAsymmetricKeyPairInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateAsymmetricKeyPairInternalRequest clone() {
        return (GenerateAsymmetricKeyPairInternalRequest) super.clone();
    }
}
