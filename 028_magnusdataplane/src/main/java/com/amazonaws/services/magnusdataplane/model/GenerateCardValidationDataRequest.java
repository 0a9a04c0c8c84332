package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GenerateCardValidationData. No file names a member, so it carries none.
 */
public class GenerateCardValidationDataRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateCardValidationDataRequest clone() {
        return (GenerateCardValidationDataRequest) super.clone();
    }
}
