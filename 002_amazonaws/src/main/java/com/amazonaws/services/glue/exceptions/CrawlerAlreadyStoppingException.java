/*
 * Unchecked exception whose message names the crawler as customerId:crawlerName and says it is
 * stopping.
 */
package com.amazonaws.services.glue.exceptions;

public class CrawlerAlreadyStoppingException extends RuntimeException {
    public CrawlerAlreadyStoppingException(String customerId, String crawlerName) {
        super(String.format("Crawler %s:%s is already stopping", customerId, crawlerName));
    }
}
