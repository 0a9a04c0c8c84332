/*
 * Unchecked exception that only passes the caller's message to RuntimeException.
 */
package com.amazonaws.services.glue.exceptions;

public class BadCrawlerConfigurationException extends RuntimeException {
    public BadCrawlerConfigurationException(String msg) {
        super(msg);
    }
}
