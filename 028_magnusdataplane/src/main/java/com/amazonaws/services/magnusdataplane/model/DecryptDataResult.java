/*
 * Empty response holder: toString always yields "{}", and clone casts the superclass copy to this
 * type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;
import java.io.Serializable;

/**
 * Result of DecryptData. No file names a member, so it carries none.
 */
public class DecryptDataResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public DecryptDataResult clone() {
        try {
            return (DecryptDataResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException from super.clone is rethrown wrapped in an unchecked
            // IllegalStateException, so callers of clone need no try block.
            throw new IllegalStateException(e);
        }
    }
}
