/*
 * Carries one page of crawler entries together with a continuation token, both stored by reference
 * exactly as passed and exposed through getters. @ConstructorProperties names the constructor
 * parameters for java.beans tools.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.List;

public class ListCrawlersResponse {
    private final List<CrawlerEntry> crawlers;

    private String continuationToken;

    public List<CrawlerEntry> getCrawlers() {
        return this.crawlers;
    }

    public String getContinuationToken() {
        return this.continuationToken;
    }

    @ConstructorProperties({"crawlers", "continuationToken"})
    public ListCrawlersResponse(final List<CrawlerEntry> crawlers, final String continuationToken) {
        this.crawlers = crawlers;
        this.continuationToken = continuationToken;
    }
}
