// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler.config;

import java.util.*;

public class JobRunnerKey {
    private final String key;
    private JobRunnerKey(String key) { this.key = key; }
    public static JobRunnerKey of(String key) { return new JobRunnerKey(key); }
    @Override public String toString() { return key; }
    @Override public boolean equals(Object o) { return o instanceof JobRunnerKey && ((JobRunnerKey) o).key.equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
}
