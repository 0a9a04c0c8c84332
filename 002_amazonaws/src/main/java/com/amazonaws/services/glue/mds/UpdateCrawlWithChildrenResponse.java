/*
 * Immutable result of an update that writes a crawl entry together with its child task entries,
 * carrying a success flag alongside them.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class UpdateCrawlWithChildrenResponse {
    private final boolean success;
    private final CrawlEntry crawlEntry;
    private final List<TaskEntry> childEntries;

    UpdateCrawlWithChildrenResponse(CrawlEntry newEntry, List<TaskEntry> childEntries) {
        this(true, newEntry, childEntries);
    }

    /**
     * A failure result has success false and null crawlEntry and childEntries, so callers must
     * check isSuccess before reading either.
     */
    static UpdateCrawlWithChildrenResponse failure() {
        return new UpdateCrawlWithChildrenResponse(false, null, null);
    }

    @ConstructorProperties({"success", "crawlEntry", "childEntries"})
    private UpdateCrawlWithChildrenResponse(boolean success, CrawlEntry crawlEntry, List<TaskEntry> childEntries) {
        this.success = success;
        this.crawlEntry  = crawlEntry;
        this.childEntries = childEntries;
    }
}
