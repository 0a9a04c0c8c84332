/*
 * Schedule operations on a crawler; each takes a CrawlerEntry and returns a CrawlerEntry.
 */
package com.amazonaws.services.glue.scheduling;

import com.amazonaws.services.glue.mds.CrawlerEntry;

public interface SchedulingService {

    CrawlerEntry startSchedule(CrawlerEntry entry);

    CrawlerEntry stopSchedule(CrawlerEntry entry);

    CrawlerEntry updateSchedule(CrawlerEntry entry);

}
