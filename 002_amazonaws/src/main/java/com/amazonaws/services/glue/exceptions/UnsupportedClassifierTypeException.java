/*
 * Checked exception, so callers must catch or declare it; it carries only a message.
 */
package com.amazonaws.services.glue.exceptions;

public class UnsupportedClassifierTypeException extends Exception {
    public UnsupportedClassifierTypeException(String message) {
        super(message);
    }
}
