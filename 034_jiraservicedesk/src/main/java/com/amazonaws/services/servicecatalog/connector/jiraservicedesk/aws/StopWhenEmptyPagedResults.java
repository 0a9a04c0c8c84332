/*
 * Paging stop rule: shouldContinue keeps going only while the latest page returned at least one
 * item, logging the decision for each page.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.List;

import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pages 'til an item list is empty
 */
@Named
@ExportAsService(StopWhenEmptyPagedResults.class)
public class StopWhenEmptyPagedResults<T> implements LoopedTokenisedPagedResults<T> {

    private static final Logger LOG = LoggerFactory.getLogger(StopWhenEmptyPagedResults.class.getName());



    @Override
    public <I> boolean shouldContinue(final int pageCount, final List<I> items) {
        // A page of zero items stops paging; pageCount is used only in the log line.
        final boolean willContinue = items.size() > 0;
        LOG.info("Page {} has {} items - {} to next page",
                pageCount,
                items.size(),
                willContinue ? "continuing" : "not continuing");
        return willContinue;
    }

}
