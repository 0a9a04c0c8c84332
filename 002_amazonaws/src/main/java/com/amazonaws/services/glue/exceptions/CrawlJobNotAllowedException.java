/*
 * Unchecked exception that only passes the caller's message to RuntimeException.
 */
package com.amazonaws.services.glue.exceptions;

public class CrawlJobNotAllowedException extends RuntimeException {
    public CrawlJobNotAllowedException(String message) {
        super(message);
    }
}
