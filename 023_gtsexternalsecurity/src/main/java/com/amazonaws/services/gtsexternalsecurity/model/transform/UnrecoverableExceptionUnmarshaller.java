/*
 * Turns an error response node whose error code is UnrecoverableException into an
 * UnrecoverableException, with its code read from the error's code property; any other code, or
 * none, yields null.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.gtsexternalsecurity.model.UnrecoverableException;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.util.XpathUtils;

import org.w3c.dom.Node;

public class UnrecoverableExceptionUnmarshaller extends StandardErrorUnmarshaller {

    public UnrecoverableExceptionUnmarshaller() {
        super(UnrecoverableException.class);
    }

    public AmazonServiceException unmarshall(Node node) throws Exception {
        // Bail out if this isn't the right error code that this
        // marshaller understands
        String errorCode = parseErrorCode(node);
        if (errorCode == null || !errorCode.equals("UnrecoverableException"))
            return null;

        // The base class builds an instance of the class passed to the constructor, which makes
        // this cast hold.
        UnrecoverableException e = (UnrecoverableException)super.unmarshall(node);
        e.setCode(XpathUtils.asString(getErrorPropertyPath("code"), node));

        return e;
    }

}
