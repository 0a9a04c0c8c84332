/*
 * Fieldless response holder: toString gives "{}", and clone casts the superclass copy to this
 * type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of GenerateMac. No file names a member, so it carries none.
 */
public class GenerateMacResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public GenerateMacResult clone() {
        try {
            return (GenerateMacResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is rethrown as an IllegalStateException wrapping it, so
            // clone has no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
