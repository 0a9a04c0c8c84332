// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler.config;

import java.util.*;

public class JobId {
    private final String id;
    private JobId(String id) { this.id = id; }
    public static JobId of(String id) { return new JobId(id); }
    @Override public String toString() { return id; }
    @Override public boolean equals(Object o) { return o instanceof JobId && ((JobId) o).id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
}
