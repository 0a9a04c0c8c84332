/*
 * Converts an error response whose code is TerminalStateAlreadyRecorded into a
 * TerminalStateAlreadyRecordedException. For any other code, or a missing one, it returns null so
 * that a different unmarshaller can handle the error.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cloudformation.model.TerminalStateAlreadyRecordedException;
import com.amazonaws.transform.StandardErrorUnmarshaller;

import org.w3c.dom.Node;

/**
 * TerminalStateAlreadyRecordedException Unmarshaller
 */
public class TerminalStateAlreadyRecordedExceptionUnmarshaller extends StandardErrorUnmarshaller {

    public TerminalStateAlreadyRecordedExceptionUnmarshaller() {
        super(TerminalStateAlreadyRecordedException.class);
    }

    @Override
    public AmazonServiceException unmarshall(Node node) throws Exception {
        // Bail out if this isn't the right error code that this
        // marshaller understands
        String errorCode = parseErrorCode(node);
        if (errorCode == null || !errorCode.equals("TerminalStateAlreadyRecorded"))
            return null;

        // The base class builds the exception from the class passed to the constructor, which is
        // why this cast holds.
        TerminalStateAlreadyRecordedException e = (TerminalStateAlreadyRecordedException) super.unmarshall(node);
        return e;
    }
}
