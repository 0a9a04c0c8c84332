// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.event;

import java.util.*;

public class ProjectDeletedEvent {
    private final String key;
    public ProjectDeletedEvent(String key) { this.key = key; }
    public String getKey() { return key; }
}
