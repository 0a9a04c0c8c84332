// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler.config;

import java.util.*;

public class Schedule {
    private final Date runOnce;
    private final Long intervalMillis;
    private final Date firstRun;
    private Schedule(Date runOnce, Long intervalMillis, Date firstRun) { this.runOnce = runOnce; this.intervalMillis = intervalMillis; this.firstRun = firstRun; }
    /** Runs once at the given time; null means now. */
    public static Schedule runOnce(Date when) { return new Schedule(when, null, null); }
    /** Runs every intervalMillis from firstRun; null means now. */
    public static Schedule forInterval(long intervalMillis, Date firstRun) { return new Schedule(null, intervalMillis, firstRun); }
    public Date getRunOnce() { return runOnce; }
    public Long getIntervalMillis() { return intervalMillis; }
    public Date getFirstRunTime() { return firstRun; }
}
