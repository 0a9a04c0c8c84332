/*
 * Reports a failure to write log messages to CloudWatch Logs and carries the messages that were
 * not logged. getLogErrorMessage builds the customer-facing text from the triggering exception.
 * Access-denied and security-token failures reuse the CustomerAuthorizationException text.
 * Throttling and service-unavailable codes, and two logs exception classes, are named in the
 * message, and anything else is called just "Exception". logError writes getMessage and the
 * unlogged messages to a given logger.
 */
package com.amazonaws.services.glue.exceptions;

import com.amazonaws.services.logs.model.AWSLogsException;
import com.amazonaws.services.logs.model.LimitExceededException;
import com.amazonaws.services.logs.model.ServiceUnavailableException;
import com.amazonaws.services.securitytoken.model.AWSSecurityTokenServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class CustomerLoggingException extends CustomerFacingInternalException  {
    private static final String DEFAULT_EXCEPTION_NAME = "Exception";
    private static final String messageText = "%s encountered while logging to CloudWatch prevented messages from being logged. Check the crawler last status to determine its success or failure. For more help, contact the AWS Support Center.";

    private static String getLogErrorMessage(Exception triggeringException) {
        String exceptionName = DEFAULT_EXCEPTION_NAME;

        // For an AWSLogsException with error code AccessDeniedException, return the customer authorization message
        if (triggeringException instanceof AWSLogsException) {
            String errorCode = ((AWSLogsException) triggeringException).getErrorCode();
            // A switch on a null String would throw NullPointerException, so a missing code
            // becomes empty and falls to default.
            errorCode = (errorCode == null) ? "" : errorCode ;

            switch (errorCode) {
                case "AccessDeniedException":
                    return new CustomerAuthorizationException(triggeringException).getCustomerFacingErrorMessage();
                case "ThrottlingException":
                case "ServiceUnavailable":
                    // append the exception type and error code
                    exceptionName = String.format("%s (ErrorCode: %s)", triggeringException.getClass().getSimpleName(), errorCode);
                    break;
                default:
                    break;
            }
        } else if (triggeringException instanceof AWSSecurityTokenServiceException) {
            return new CustomerAuthorizationException(triggeringException).getCustomerFacingErrorMessage();
        }

        // Otherwise name the exception type for LimitExceededException and ServiceUnavailableException
        if (exceptionName.equalsIgnoreCase(DEFAULT_EXCEPTION_NAME)) {
            if (triggeringException instanceof LimitExceededException) {
                exceptionName = triggeringException.getClass().getSimpleName();
            } else if (triggeringException instanceof  ServiceUnavailableException) {
                exceptionName = triggeringException.getClass().getSimpleName();
            }
        }

        return String.format(messageText, exceptionName);
    }


    List<String> messagesNotLogged;

    public CustomerLoggingException(Exception triggeringException) {
        super(triggeringException, getLogErrorMessage(triggeringException));
        // Starts with an empty, mutable list.
        this.messagesNotLogged = new ArrayList<>();
    }

    public CustomerLoggingException(String messageNotLogged, Exception triggeringException) {
        super(triggeringException, getLogErrorMessage(triggeringException));
        // singletonList is immutable, so this list cannot be added to later.
        this.messagesNotLogged = Collections.singletonList(messageNotLogged);
    }

    public CustomerLoggingException(List<String> messagesNotLogged, Exception triggeringException) {
        super(triggeringException, getLogErrorMessage(triggeringException));
        // Keeps the caller's list as given, without copying it.
        this.messagesNotLogged = messagesNotLogged;
    }

    public void logError(Logger logger) {
        // getMessage here is the trigger's toString, set by the parent constructor, not the
        // customer-facing text.
        String errorMessage = String.format("%s -- Messages not logged: %s", this.getMessage(), this.messagesNotLogged);
        if (this.getTriggeringException().isPresent()) {
            // Passes the trigger so that the logger records its stack trace.
            logger.error(errorMessage, this.getTriggeringException().get());
        } else {
            logger.error(errorMessage);
        }
    }

    public List<String> getMessagesNotLogged() {
        return messagesNotLogged;
    }
}
