/*
 * Unchecked exception whose message names the crawler as customerId:crawlerName and says it is
 * already running.
 */
package com.amazonaws.services.glue.exceptions;

public class CrawlerAlreadyRunningException extends RuntimeException {
    public CrawlerAlreadyRunningException(String customerId, String crawlerName) {
        super(String.format("Crawler %s:%s is already running", customerId, crawlerName));
    }
}
