/*
 * Customer-facing exception for authorization failures. The triggering exception first goes
 * through GlueExceptionUtils.setServiceNameIfNeeded. The message of the result is then placed in a
 * fixed sentence that points to the IAM permissions setup guide.
 */
package com.amazonaws.services.glue.exceptions;

import com.amazonaws.services.glue.util.GlueExceptionUtils;
import com.amazonaws.util.StringUtils;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerAuthorizationException extends CustomerFacingInternalException {
    private static final Logger log = LogManager.getLogger(CustomerAuthorizationException.class);
    private static final String messageBase = "%s. For more information, see Setting up IAM Permissions in the Developer Guide (http://docs.aws.amazon.com/glue/latest/dg/getting-started-access.html).";

    private static String getLogErrorMessage(@NonNull Exception triggeringException) {
        // A null or empty message is logged as a warning, with the exception, and replaced by a
        // generic authorization sentence.
        if (StringUtils.isNullOrEmpty(triggeringException.getMessage())) {
            log.warn("getting customer-facing message for CustomerAuthorizationException, but Message is empty -- will return default", triggeringException);
            return String.format(messageBase, "Encountered issue with user authorization");
        }
        return String.format(messageBase, triggeringException.getMessage());
    }

    public CustomerAuthorizationException(@NonNull Exception triggeringException) {
        super(triggeringException, getLogErrorMessage(GlueExceptionUtils.setServiceNameIfNeeded(triggeringException)));
    }
}
