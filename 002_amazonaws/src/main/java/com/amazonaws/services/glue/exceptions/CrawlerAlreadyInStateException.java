/*
 * Two constructors build messages of the form "Crawler id:name is already in state X". One takes a
 * crawler state; the other takes a scheduler state and starts with "Crawler scheduler". The
 * state's toString supplies X.
 */
package com.amazonaws.services.glue.exceptions;

import com.amazonaws.services.glue.mds.CrawlerState;
import com.amazonaws.services.glue.scheduling.SchedulerState;

public class CrawlerAlreadyInStateException extends RuntimeException{
    public CrawlerAlreadyInStateException(String customerId, String crawlerName, CrawlerState toState) {
        super(String.format("Crawler %s:%s is already in state %s", customerId, crawlerName, toState));
    }

    public CrawlerAlreadyInStateException(String customerId, String crawlerName, SchedulerState toState) {
        super(String.format("Crawler scheduler %s:%s is already in state %s", customerId, crawlerName, toState));
    }
}
