/*
 * Contract for scheduling the recurring sync job and changing its interval.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.task;

public interface SyncMonitor {

    void scheduleTask();

    void rescheduleTask(long intervalMillis);

    long getIntervalMillis();

}
