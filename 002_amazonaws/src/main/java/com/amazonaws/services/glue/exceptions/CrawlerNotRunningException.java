/*
 * Unchecked exception whose message names the crawler as customerId:crawlerName and says it is not
 * running.
 */
package com.amazonaws.services.glue.exceptions;

public class CrawlerNotRunningException extends RuntimeException {
    public CrawlerNotRunningException(String customerId, String crawlerName) {
        super(String.format("Crawler %s:%s is not running", customerId, crawlerName));
    }


}
