/*
 * Base exception that keeps a message meant for customers apart from the Throwable message, along
 * with the optional exception that caused it.
 */
package com.amazonaws.services.glue.exceptions;

import java.util.Optional;

public class CustomerFacingInternalException extends RuntimeException {
    private String customerFacingErrorMessage;
    private Optional<Exception> triggeringException;
    public CustomerFacingInternalException(Exception e, String customerFacingErrorMessage) {
        // Throwable(cause) sets getMessage to the cause's toString, so only
        // getCustomerFacingErrorMessage returns the given text.
        super(e);
        this.customerFacingErrorMessage = customerFacingErrorMessage;
        this.triggeringException = Optional.of(e);
    }

    public CustomerFacingInternalException(String customerFacingErrorMessage) {
        super(customerFacingErrorMessage);
        this.customerFacingErrorMessage = customerFacingErrorMessage;
        this.triggeringException = Optional.empty();
    }

    public String getCustomerFacingErrorMessage() {
        return customerFacingErrorMessage;
    }

    public Optional<Exception> getTriggeringException() {
        return triggeringException;
    }
}
