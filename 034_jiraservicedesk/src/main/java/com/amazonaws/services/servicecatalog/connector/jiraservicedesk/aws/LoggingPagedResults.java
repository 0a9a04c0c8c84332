package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looped paged results that log the number of items retrieved in each page.
 * @param <T>
 *      Type of the AWS client that is being used to get the page of results.
 */
public class LoggingPagedResults<T> implements LoopedTokenisedPagedResults<T> {

    private static final Logger LOG = LoggerFactory.getLogger(LoggingPagedResults.class.getName());

    /**
     * Logs the number of items in the page that was just retrieved.
     *
     * @param pageCount - number of the page that was just retrieved.
     * @param items     - the items retrieved,
     * @param <I>       - type of the items retrieved.
     */
    @Override
    public <I> void onItemsRetrieved(int pageCount, List<I> items) {
        // Logged at debug level only. Page numbers start at 1. A null item list from getItems
        // fails here on size().
        LOG.debug("Page {}: {} item(s)", pageCount, items.size());
    }
}
