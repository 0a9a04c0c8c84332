/*
 * Turns an XML error response whose code is DuplicateTrailerException into that exception type. It
 * then copies the errorCode, errorDescription and errorSource values from the error node onto it.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.gtsexternalsecurity.model.DuplicateTrailerException;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.util.XpathUtils;

import org.w3c.dom.Node;

public class DuplicateTrailerExceptionUnmarshaller extends StandardErrorUnmarshaller {

    public DuplicateTrailerExceptionUnmarshaller() {
        super(DuplicateTrailerException.class);
    }

    public AmazonServiceException unmarshall(Node node) throws Exception {
         // Bail out if this isn't the right error code that this
         // marshaller understands
        String errorCode = parseErrorCode(node);
        if (errorCode == null || !errorCode.equals("DuplicateTrailerException")) {
            return null;
        }

        // The cast holds because the constructor passed DuplicateTrailerException.class to the
        // parent, which builds the exception from that class.
        DuplicateTrailerException e = (DuplicateTrailerException) super.unmarshall(node);

        // These three values come from child elements of the error node, on top of the standard
        // fields the parent has already filled.
        e.setErrorCode(XpathUtils.asString(getErrorPropertyPath("errorCode"), node));
        e.setErrorDescription(XpathUtils.asString(getErrorPropertyPath("errorDescription"), node));
        e.setErrorSource(XpathUtils.asString(getErrorPropertyPath("errorSource"), node));

        return e;
    }

}
