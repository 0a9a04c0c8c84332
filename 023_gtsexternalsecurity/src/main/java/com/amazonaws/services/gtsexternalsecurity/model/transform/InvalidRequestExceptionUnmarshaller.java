/*
 * Turns an XML error node into an InvalidRequestException, but only when the node's parsed error
 * code is exactly InvalidRequestException; for any other code, or none, it returns null. The
 * parent class fills in the standard error fields, and then the code property is read from the
 * node by XPath.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.gtsexternalsecurity.model.InvalidRequestException;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.util.XpathUtils;

import org.w3c.dom.Node;

/**
 * InvalidRequestException Unmarshaller
 */
public class InvalidRequestExceptionUnmarshaller extends
        StandardErrorUnmarshaller {

    public InvalidRequestExceptionUnmarshaller() {
        super(InvalidRequestException.class);
    }

    @Override
    public AmazonServiceException unmarshall(Node node) throws Exception {
        String errorCode = parseErrorCode(node);

        if (errorCode == null
                || !errorCode.equals("InvalidRequestException"))
            return null;

        InvalidRequestException invalidRequestException = (InvalidRequestException) super
                .unmarshall(node);

        invalidRequestException.setCode(XpathUtils.asString(getErrorPropertyPath("code"), node));

        return invalidRequestException;
    }
}
