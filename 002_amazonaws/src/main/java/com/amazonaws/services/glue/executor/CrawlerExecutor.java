/*
 * Declares how crawlers are started and stopped by crawler id and command type, with separate
 * completion steps that take a CrawlerEntry.
 */
package com.amazonaws.services.glue.executor;

import com.amazonaws.services.glue.mds.CrawlerEntry;

/**
 * Starts and stops crawlers.
 */
public interface CrawlerExecutor {
    void startCrawler(String crawler_id, String crawl_command_type);

    void completeCrawlerStartup(CrawlerEntry crawlerEntry);

    void stopCrawler(String crawler_id, String crawl_command_type);

    void completeCrawlerTermination(CrawlerEntry crawlerEntry);
}
