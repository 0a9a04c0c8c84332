/*
 * Reads an XML error response into a MismatchedCarrierException when its error code names that
 * exception, adding the errorDescription text to the fields the standard error unmarshaller fills.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.gtsexternalsecurity.model.MismatchedCarrierException;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.util.XpathUtils;

import org.w3c.dom.Node;

/**
 * MismatchedCarrierException Unmarshaller
 */

public class MismatchedCarrierExceptionUnmarshaller extends StandardErrorUnmarshaller {

    public MismatchedCarrierExceptionUnmarshaller() {
        super(MismatchedCarrierException.class);
    }

    public AmazonServiceException unmarshall(Node node) throws Exception {

        // Bail out if this isn't the right error code that this
        // marshaller understands
        String errorCode = parseErrorCode(node);
        // A null return means this error is not one this class handles, including when no code can
        // be parsed.
        if (errorCode == null || !errorCode.equals("MismatchedCarrierException"))
            return null;

        // The cast relies on the superclass having been given MismatchedCarrierException.class in
        // the constructor.
        MismatchedCarrierException mismatchedCarrierException = (MismatchedCarrierException) super
                .unmarshall(node);
        mismatchedCarrierException.setErrorDescription(XpathUtils.asString(
                getErrorPropertyPath("errorDescription"), node));

        return mismatchedCarrierException;
    }

}
