/*
 * Unchecked exception that wraps the given throwable as its cause, under one fixed
 * serialization-failure message.
 */
package com.amazonaws.services.glue.exceptions;

public class UnexpectedSerDeException extends RuntimeException {
    public UnexpectedSerDeException(Throwable t) {
        super("Couldn't serialize/deserialize object of which should always be serialize/deserializeable!", t);
    }
}
