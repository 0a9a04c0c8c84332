// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.icon;

import java.util.*;

public class IconOwningObjectId {
    private final String id;
    private IconOwningObjectId(String id) { this.id = id; }
    public static IconOwningObjectId from(Long id) { return new IconOwningObjectId(String.valueOf(id)); }
    public String getId() { return id; }
}
