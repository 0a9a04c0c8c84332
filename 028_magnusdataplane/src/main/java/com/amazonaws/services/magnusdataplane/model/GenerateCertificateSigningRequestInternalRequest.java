package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

/**
 * Request of GenerateCertificateSigningRequestInternal. No file names a member, so it carries none.
 */
public class GenerateCertificateSigningRequestInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateCertificateSigningRequestInternalRequest clone() {
        return (GenerateCertificateSigningRequestInternalRequest) super.clone();
    }
}
